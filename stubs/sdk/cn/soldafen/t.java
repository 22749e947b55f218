/*
 * Stand-in for the NodeMedia SDK's class t (its name as shrunk in the SDK): the audio focus listener
 * that NodeAVPlayer's first player registers for all players. Losing focus mutes every player's
 * speaker; regaining it gives each back the speaker state it had (mSpkEnable).
 */
package cn.soldafen;

import android.media.AudioManager;

class t implements AudioManager.OnAudioFocusChangeListener {

	t(NodeAVPlayer firstPlayer) {
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		boolean gained = focusChange == AudioManager.AUDIOFOCUS_GAIN;
		for (NodeAVPlayer player : NodeAVPlayer.players) {
			player.jniSetSpkEnable(gained && player.mSpkEnable);
		}
	}
}
