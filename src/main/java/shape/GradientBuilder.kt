/*
 * Builds a rounded, solid-colour Drawable by chaining setters on one private GradientDrawable.
 * Each setter returns the builder, and build returns that same instance, so setter calls made
 * after build still change it.
 */
package shape

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/** Builds a rounded solid shape: `GradientBuilder.builder().cornerRadius(px).solidColor(c).build()`. */
class GradientBuilder private constructor() {
    private val drawable = GradientDrawable()

    companion object {
        fun builder() = GradientBuilder()
    }

    fun cornerRadius(radius: Int) = apply { drawable.cornerRadius = radius.toFloat() }

    fun solidColor(color: Int) = apply { drawable.setColor(color) }

    fun build(): Drawable = drawable
}
