/*
 * Small view and UI helpers shared across screens. Rounded corners come from an outline provider
 * that clips the view, sized either in pixels or in dp through dpToPxFloat, and loadImage picks a
 * Glide scope from the view's lifecycle. startBreathing stores its animator in a view tag so that
 * stopBreathing, and the next startBreathing call, can cancel it. showToast keeps one module-level
 * toast that each call cancels and replaces, and formatPrice and decimalFormatter share one
 * DecimalFormat.
 */
package com.tools.app.common

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Outline
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.tools.app.AppContextHolder
import com.tools.app.base.R
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * Last toast shown by showToast; it is cancelled before a new one is built, so a new message
 * replaces the old one rather than queuing behind it.
 */
private var toast: Toast? = null

/**
 * Up to two fraction digits, with trailing zeros dropped and extra digits cut off rather than
 * rounded. formatPrice divides by 100, so 2025 prints "20.25", 1950 prints "19.5" and 2000 prints
 * "20", while a value of 1.999 would print "1.99".
 */
private val decimalFormat = DecimalFormat("#.##").apply {
    roundingMode = RoundingMode.DOWN
}

internal val decimalFormatter: DecimalFormat
    get() = decimalFormat

/**
 * cornerRadius is in pixels. Width and height are read each time the outline is requested, so the
 * rounding follows later size changes.
 */
internal fun View.setRoundedCorners(cornerRadius: Float) {
    clipToOutline = true
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            outline?.setRoundRect(0, 0, width, height, cornerRadius)
        }
    }
}

/**
 * Uses the system display metrics, not the view's resources, and toInt truncates: 10 dp at density
 * 2.75 gives 27.5 and returns 27.
 */
internal fun Int.dpToPxInt(): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()
}

@SuppressLint("CheckResult")
internal fun ImageView.loadImage(
    path: String?,
    placeholderResId: Int = 0,
    transformation: Transformation<Bitmap>? = null
) {
    // Prefer the view's own lifecycle, fall back to the hosting activity
    val owner = findViewTreeLifecycleOwner() ?: getActivity() as? LifecycleOwner
    // Glide.with(this) ties the request to the view's host. When no owner is found, or its state
    // is below CREATED (such as INITIALIZED or DESTROYED), the request falls back to the
    // application context.
    val requestBuilder = if (owner?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.CREATED) == true) {
        Glide.with(this).load(path).placeholder(placeholderResId).centerCrop()
    } else {
        Glide.with(AppContextHolder.appContext).load(path).placeholder(placeholderResId).centerCrop()
    }
    transformation?.let { requestBuilder.transform(it) }
    requestBuilder.into(this)
}

internal fun View.startBreathing() {
    // Cancels any animator left from an earlier call so that repeated calls do not stack scale
    // updates.
    stopBreathing()
    // One cycle grows the view by 5% and back over 900 ms, and it repeats until cancelled.
    val animator = ValueAnimator.ofFloat(1.0f, 1.05f, 1.0f).apply {
        duration = 900
        addUpdateListener { applyBreathScale(this@startBreathing, it) }
    }
    (parent as? ViewGroup)?.apply {
        // Lets the 1.05 scale draw past the parent's bounds and padding instead of being clipped.
        clipChildren = false
        clipToPadding = false
    }
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) = Unit
        // Cancelling on detach stops the endless animator once the view leaves the window;
        // reattaching does not restart it.
        override fun onViewDetachedFromWindow(v: View) {
            animator.cancel()
        }
    })
    animator.repeatCount = ValueAnimator.INFINITE
    animator.start()
    // Saved under the tag so that stopBreathing can find and cancel it later.
    setTag(R.id.tag_view_breath_animator, animator)
}

/**
 * gravity only aligns the text inside the view_toast layout, while the toast itself is always
 * centred on screen.
 */
internal fun showToast(content: CharSequence, gravity: Int = Gravity.LEFT, duration: Int = Toast.LENGTH_LONG) {
    toast?.cancel()
    toast = Toast.makeText(AppContextHolder.appContext, content, duration)
    val layoutView = LayoutInflater.from(AppContextHolder.appContext)
        .inflate(R.layout.view_toast, null)
    val textView = layoutView.findViewById<TextView>(R.id.toast_content)
    textView.text = content
    textView.gravity = gravity
    toast?.view = layoutView
    toast?.setGravity(Gravity.CENTER, 0, 0)
    toast?.show()
}

internal fun Context?.getFragmentActivity(): FragmentActivity? {
    var ctx: Context? = this
    while (ctx !is FragmentActivity) {
        // Unwraps through both the AppCompat and the platform ContextThemeWrapper until a
        // FragmentActivity is reached. A null context, or one wrapped by any other type, returns
        // null.
        ctx = (ctx as? ContextThemeWrapper)?.baseContext ?: (ctx as? android.view.ContextThemeWrapper)?.baseContext ?: return null
    }
    return ctx
}

internal fun View.getActivity(): FragmentActivity? = context.getFragmentActivity()

internal fun View.setRoundedCornersDp(cornerRadius: Float) {
    clipToOutline = true
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            outline?.setRoundRect(0, 0, width, height, cornerRadius.dpToPxFloat())
        }
    }
}

internal fun View.stopBreathing() {
    (getTag(R.id.tag_view_breath_animator) as? ValueAnimator)?.cancel()
}

internal fun View.addClickScale(scale: Float = 0.9f, duration: Long = 150) {
    // Replaces any touch listener already set on the view.
    var touchListener: View.OnTouchListener = View.OnTouchListener { view, event ->
        onClickScaleTouch(this, scale, duration, view, event)
    }
    this.setOnTouchListener(touchListener)
}

internal fun showToastRes(stringResId: Int, gravity: Int = Gravity.LEFT, duration: Int = Toast.LENGTH_LONG) =
    showToast(AppContextHolder.appContext.getString(stringResId), gravity, duration)

internal fun Float.dpToPxFloat(): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)
}

internal fun RecyclerView.Adapter<*>.isAdapterEmpty(): Boolean = itemCount == 0

private fun applyBreathScale(view: View, animation: ValueAnimator) {
    // The cast holds because startBreathing builds the animator with ofFloat.
    val scale = animation.animatedValue as Float
    view.scaleX = scale
    view.scaleY = scale
}

/**
 * view and touchedView are the same view here. The view shrinks on DOWN and returns to full size
 * on UP or CANCEL, and onTouchEvent still runs, so normal click handling is kept.
 */
private fun onClickScaleTouch(view: View, scale: Float, duration: Long, touchedView: View, event: MotionEvent): Boolean {
    when (event.action) {
        MotionEvent.ACTION_DOWN -> {
            view.animate().scaleX(scale).scaleY(scale).setDuration(duration).start()
        }

        MotionEvent.ACTION_CANCEL,MotionEvent.ACTION_UP -> {
            view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(duration).start()
        }

    }

    return view.onTouchEvent(event)
}

/**
 * 格式化价格
 */
internal fun formatPrice(price: Long) = decimalFormat.format(price.toDouble() / 100)
