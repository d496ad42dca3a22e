/*
 * Builds the subscription screen in code. load() clears the list, adds one status line for each
 * channel in the intent's int array and a cancel button under each active one, then adds one text
 * block with the subscription records. Cancelling calls the server, shows a toast with the outcome
 * and runs load() again so the list shows the new state.
 */
package com.tools.pay.ui

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.tools.pay.PaySdk
import com.tools.pay.R
import com.tools.pay.utils.ToastUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 订阅管理: for each pay channel in the "channels" extra, whether the user's subscription there is
 * active, with a button to cancel it; below, the user's subscription records.
 */
class SubInfoActivity : BaseActivity() {
    private lateinit var list: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pay_sdk_sub_info)
        findViewById<android.view.View>(R.id.back_button).setOnClickListener { finish() }
        list = findViewById(R.id.sub_list)
        load()
    }

    private fun load(): Job = lifecycleScope.launch {
        // Clearing first lets unsubscribe() call load() again without adding a second copy of the
        // rows.
        list.removeAllViews()
        // A missing extra gives an empty array, so only the records block appears.
        for (channel in intent.getIntArrayExtra("channels") ?: IntArray(0)) {
            val name = PaySdk.getPayChannelName(channel)
            // Only state 1 counts as subscribed; a null status shows the channel as off, with no
            // button. For example, channels [0, 1] with only channel 1 at state 1 give an off line
            // for 0, then an on line and a cancel button for 1.
            val subscribed = PaySdk.queryPayStatus(channel)?.state == 1
            list.addView(TextView(this@SubInfoActivity).apply {
                text = getString(if (subscribed) R.string.pay_sdk_sub_on else R.string.pay_sdk_sub_off, name)
                textSize = 16f
            })
            if (subscribed) {
                list.addView(Button(this@SubInfoActivity).apply {
                    setText(R.string.pay_sdk_unsubscribe)
                    setOnClickListener { unsubscribe(channel) }
                })
            }
        }
        val records = PaySdk.getSubscribeRecords()
        list.addView(TextView(this@SubInfoActivity).apply {
            text = if (records.isEmpty()) getString(R.string.pay_sdk_sub_records_empty)
            else records.joinToString("\n") { "${it.time}  ${it.title}  ${PaySdk.getPayChannelName(it.payChannel)}" }
            setPadding(0, 24, 0, 0)
        })
    }

    private fun unsubscribe(channel: Int): Job = lifecycleScope.launch {
        // A null reply or null data counts as a failure.
        val ok = PaySdk.unsubscribe(channel)?.data == true
        ToastUtils.show(if (ok) R.string.pay_sdk_unsubscribe_done else R.string.pay_sdk_unsubscribe_failed)
        load()
    }
}
