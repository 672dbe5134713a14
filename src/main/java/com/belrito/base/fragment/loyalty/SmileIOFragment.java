package com.belrito.base.fragment.loyalty;

import com.belrito.base.fragment.BaseFragment;

/**
 * The Smile.io loyalty page.
 */
public class SmileIOFragment extends BaseFragment {
}
