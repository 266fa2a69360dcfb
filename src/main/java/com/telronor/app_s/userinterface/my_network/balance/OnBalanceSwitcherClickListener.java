/*
 * A callback that reports whether the balance switcher is open after a click.
 */
package com.telronor.app_s.userinterface.my_network.balance;

public interface OnBalanceSwitcherClickListener {
    void onBalanceSwitcherClick(boolean isOpen);
}
