package model

/** The pay SDK's VIP page shows the server's SKUs as products. Prices in cents. */
typealias VipProduct = Sku

fun VipProduct.title(): CharSequence = title

/** The first-period price when it is below the list price, else 0. */
fun VipProduct.promoPrice(): Long = if (payAmount in 1 until amount) payAmount else 0

fun VipProduct.listPrice(): Long = amount

fun VipProduct.vipPrice(): Long = originalPrice
