package io.velbetia.gamechanger.billing

/**
 * Passed to BillingManager.initialise; billing is not enabled, so nothing calls it back.
 */
interface BillingInitialiserCallack
