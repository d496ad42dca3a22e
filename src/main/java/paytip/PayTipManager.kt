package paytip

import model.Sku

/** Prices of the Honor (7) channel, where the pay tip shows: the SKU's own amounts. */
object PayTipManager {
    fun resolveAmount(sku: Sku): Long = sku.amount

    fun resolvePayAmount(sku: Sku): Long = sku.payAmount

    fun resolveSubscriptionAmount(sku: Sku): Long = sku.amount
}
