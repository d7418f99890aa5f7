package common.core.app.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Stand-in for the maker's share dialog (not available here): shares the game through Android's share
 * intent on one channel (0 message, 3 WhatsApp, 5 email, 6 any other app) and rewards lives through
 * the listener once the player is back from the share, then waits a while before that channel rewards
 * again. The wait is kept in SharedPreferences.
 */
public class ShareDialog {

	public interface SwipeListener {
		void onReward(int amount);
	}

	/** States per channel, as getShareState reports them. */
	static final byte OFFER = 1, PROCESSING = 2, ADDED = 3, NONE = 4;
	/** Time from the share's start until its reward, and the wait between rewards. */
	static final long PROCESS_MS = 5000, WAIT_MS = 6 * 60 * 60 * 1000L, SHOW_ADDED_MS = 3000;
	private static final String TEXT = "Swipe candies with me in Swiped Candy Geo!";

	private static SwipeListener listener;
	private final SharedPreferences prefs;
	private final byte[] state = new byte[7];
	private final long[] since = new long[7];

	public static void setListener(SwipeListener l) {
		listener = l;
	}

	public ShareDialog(Context context) {
		prefs = context.getSharedPreferences("share_dialog", Context.MODE_PRIVATE);
		for (int c = 0; c < state.length; c++) {
			since[c] = prefs.getLong("rewarded_" + c, 0);
			state[c] = rewardCount(c) == 0 ? NONE : System.currentTimeMillis() - since[c] < WAIT_MS ? ADDED : OFFER;
		}
	}

	/** Lives a share on the channel earns. */
	private static int rewardCount(int channel) {
		return channel == 0 || channel == 3 ? 2 : channel == 5 ? 1 : 0;
	}

	/** Opens Android's share for the channel. */
	public synchronized void share(Context context, byte channel) {
		String text = TEXT;
		Intent intent;
		if (channel == 0) {
			intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", text);
		} else if (channel == 5) {
			intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_SUBJECT, "Candies")
					.putExtra(Intent.EXTRA_TEXT, text);
		} else {
			intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
			if (channel == 3) intent.setPackage("com.whatsapp");
			else intent = Intent.createChooser(intent, "Share");
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			return;
		}
		if (state[channel] == OFFER) {
			state[channel] = PROCESSING;
			since[channel] = System.currentTimeMillis();
		}
	}

	/** Called every frame while the share panel shows: rewards a finished share, ends a wait. */
	public synchronized void update(Context context) {
		long now = System.currentTimeMillis();
		for (int c = 0; c < state.length; c++) {
			if (state[c] == PROCESSING && now - since[c] >= PROCESS_MS) {
				state[c] = ADDED;
				since[c] = now;
				prefs.edit().putLong("rewarded_" + c, now).apply();
				if (listener != null) listener.onReward(rewardCount(c));
			} else if (state[c] == ADDED && now - since[c] >= WAIT_MS) {
				state[c] = OFFER;
			}
		}
	}

	/** 1 reward offered, 2 share under way, 3 rewarded (then waiting), 4 no reward on this channel. */
	public synchronized byte getShareState(byte channel) {
		return state[channel];
	}

	public int getRewardCount(byte channel) {
		return rewardCount(channel);
	}

	/** After a reward has shown as added for a moment, until the channel offers one again. */
	public synchronized boolean isWaiting(byte channel) {
		long t = System.currentTimeMillis() - since[channel];
		return state[channel] == ADDED && t >= SHOW_ADDED_MS && t < WAIT_MS;
	}

	/** The wait left, as h:mm:ss. */
	public synchronized String getWaitTime(byte channel) {
		long s = Math.max(0, WAIT_MS - (System.currentTimeMillis() - since[channel])) / 1000;
		return String.format("%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
	}
}
