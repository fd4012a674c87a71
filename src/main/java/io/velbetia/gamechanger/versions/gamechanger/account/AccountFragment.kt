package io.velbetia.gamechanger.versions.gamechanger.account

import androidx.fragment.app.Fragment

/**
 * The generic version's account tab (FragmentMap "AccountFragment", the LFC bespoke logic and the
 * videos2 ACCOUNT tab). Only constructed by those callers so far; the everton account screen is
 * versions.efc.menus.EFC_AccountFragment.
 */
class AccountFragment : Fragment()
