/*
 * Plays one Lottie banner animation once, chosen by an index, and tells an optional listener one
 * second after it ends. The index is kept in the fragment arguments, so it survives re-creation.
 * The listener is only a constructor argument, so a restored fragment has none and reports
 * nothing. The view binding lives from onCreateView to onDestroyView, where the animation is
 * cancelled.
 */
package com.tools.pay.ui

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.viewbinding.PayBannerBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PayBannerFragment(
    index: Int,
    val listener:OnFinishListener?
):Fragment() {
    // The system re-creates a restored fragment through this constructor and hands back its arguments.
    constructor() : this(0, null)

    /**
     * Always read from the arguments, so a restored fragment gets the saved value and not the 0
     * passed by the no-arg constructor.
     */
    private val index: Int get() = requireArguments().getInt("index")

    init {
        // Inside init the name index means the constructor parameter, not the getter above, so the
        // given value is what gets stored.
        arguments = Bundle().apply { putInt("index", index) }
    }

    interface OnFinishListener {
        fun onFinish()
    }

    private lateinit var mBinding: PayBannerBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, so the returned root is attached by the fragment manager, not
        // here.
        mBinding = PayBannerBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mBinding.apply {
            // Stops playback when the view goes away, so the end callback does not fire for a view
            // that no longer exists.
            animationView.cancelAnimation()
        }
    }

    private fun initViews(){
        mBinding.apply {
            // With index 2, assets load from "pay_sdk_banner2/images" and
            // "pay_sdk_banner2/data.json".
            val key = "pay_sdk_banner$index"
            animationView.imageAssetsFolder = "$key/images"
            animationView.setAnimation("$key/data.json")
            // No repeats, so the animation plays once and onAnimationEnd fires once per play.
            animationView.repeatCount = 0
            animationView.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {
                }

                override fun onAnimationEnd(p0: Animator) {
                    listener?.apply {
                        // This is the fragment's lifecycle scope, so the delayed onFinish is
                        // dropped if the fragment is destroyed within the second.
                        lifecycleScope.launch {
                            delay(1_000)
                            onFinish()
                        }
                    }
                }

                override fun onAnimationCancel(p0: Animator) {
                }

                override fun onAnimationRepeat(p0: Animator) {}
            })
        }
    }

}
