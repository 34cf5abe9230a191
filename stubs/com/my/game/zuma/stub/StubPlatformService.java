/*
 * The gold amount asked for never changes the answer; buyGold returns only the answerPaid flag.
 */
package com.my.game.zuma.stub;

import com.badlogic.gdx.Gdx;
import com.my.game.zuma.PlatformService;

/**
 * Stand-in for the platform's share, leaderboard (sign-in), more-games and billing services, which
 * are not rebuilt here: each request only prints a log line, and billing answers unpaid unless a
 * test's own call says otherwise.
 */
public final class StubPlatformService implements PlatformService {
	private boolean answerPaid;

	/** For tests only. */
	public void setAnswerPaid(boolean answerPaid) {
		this.answerPaid = answerPaid;
	}

	@Override
	public void share() {
		Gdx.app.log("Platform stand-in", "share requested");
	}

	@Override
	public void showLeaderboard() {
		Gdx.app.log("Platform stand-in", "leaderboard requested (sign-in)");
	}

	@Override
	public void showMoreGames() {
		Gdx.app.log("Platform stand-in", "more games requested");
	}

	@Override
	public boolean buyGold(int amount) {
		Gdx.app.log("Platform stand-in", "buy " + amount + " gold: " + (answerPaid ? "paid" : "unpaid"));
		return answerPaid;
	}
}
