/*
 * Numbered to match SoundPlayer's files; sounds 18 and 20 have no method here.
 */
package com.my.game.zuma.event;

/** The round's numbered events; each is sound N. */
public interface GameButtonListener {
	void dispatch0();

	void dispatch1();

	void dispatch2();

	void dispatch3();

	void dispatch5();

	void dispatch6();

	void dispatch7();

	void dispatch8();

	void dispatch10();

	void dispatch12();

	void dispatch13();

	void dispatch14();

	void dispatch15();

	void dispatch19();
}
