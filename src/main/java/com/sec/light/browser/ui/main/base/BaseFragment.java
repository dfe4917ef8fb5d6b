/*
 * Empty abstract base that takes all its behaviour from LazyFragment.
 */
package com.sec.light.browser.ui.main.base;

public abstract class BaseFragment extends LazyFragment {
}
