package io.velbetia.gamechanger.billing

/**
 * Passed to BillingManager.queryPurchases; billing is not enabled, so nothing calls it back.
 */
interface BillingQueryPurchasesCallback
