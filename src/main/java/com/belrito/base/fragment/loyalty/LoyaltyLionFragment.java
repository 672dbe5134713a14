package com.belrito.base.fragment.loyalty;

import com.belrito.base.fragment.BaseFragment;

/**
 * The LoyaltyLion loyalty page.
 */
public class LoyaltyLionFragment extends BaseFragment {
}
