/*
 * Implements the button listener by forwarding each callback to GameRoot.navigator.dispatch with a
 * fixed integer, and every dispatchN method passes exactly N, so a method's name and the code it
 * sends always match. The class keeps no state, and its callbacks need no call order.
 */
package com.my.game.zuma.screen;

import com.my.game.zuma.GameRoot;
import com.my.game.zuma.event.GameButtonListener;

/**
 * Adding a callback means adding a dispatchN method that passes the same N; nothing here checks
 * the code against any range.
 */
public final class GameButtonHandler implements GameButtonListener {
	
	@Override
	public void dispatch14() {
		GameRoot.navigator.dispatch(14);
	}
	
	@Override
	public void dispatch7() {
		GameRoot.navigator.dispatch(7);
	}
	
	@Override
	public void dispatch3() {
		GameRoot.navigator.dispatch(3);
	}
	
	@Override
	public void dispatch2() {
		GameRoot.navigator.dispatch(2);
	}
	
	@Override
	public void dispatch8() {
		GameRoot.navigator.dispatch(8);
	}
	
	@Override
	public void dispatch15() {
		GameRoot.navigator.dispatch(15);
	}
	
	@Override
	public void dispatch10() {
		GameRoot.navigator.dispatch(10);
	}
	
	@Override
	public void dispatch6() {
		GameRoot.navigator.dispatch(6);
	}
	
	@Override
	public void dispatch1() {
		GameRoot.navigator.dispatch(1);
	}
	
	@Override
	public void dispatch0() {
		GameRoot.navigator.dispatch(0);
	}
	
	@Override
	public void dispatch5() {
		GameRoot.navigator.dispatch(5);
	}
	
	@Override
	public void dispatch13() {
		GameRoot.navigator.dispatch(13);
	}
	
	@Override
	public void dispatch12() {
		GameRoot.navigator.dispatch(12);
	}

	@Override
	public void dispatch19() {
		GameRoot.navigator.dispatch(19);
	}
}
