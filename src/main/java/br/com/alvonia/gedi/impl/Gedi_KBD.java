/*
 * Turns taps on an on-screen keypad into GEDI key codes that a polling reader can pick up. KBD_Set
 * stores the button set, resets the pending key and attaches a listener to each of the thirteen
 * buttons; each listener only overwrites mKeyPressed. Get sleeps in 50 ms steps until that field
 * changes or the timeout passes, then hands over the key and resets it to KEY_NONE. Only the
 * latest press is kept, so presses between polls overwrite each other. KBD_Set must run before Get
 * can see any key.
 */
package br.com.alvonia.gedi.impl;

import android.view.View;
import android.view.View.OnClickListener;

import br.com.alvonia.gedi.GEDI;
import br.com.alvonia.gedi.KBDData;

import org.slf4j.Logger;

/**
 * Gedi KBD class, lets control the keyboard keys
 * <br><br>
 * The buttons are controlled with onClickListeners that store the last key pressed
 */
class Gedi_KBD implements GEDI.KBD {

	private static final Logger LOG = Utils.getLogger(Gedi_KBD.class.getName());
	private WPOSWrapper mWPOS;
	private KBDData mKBDData;
	/**
	 * Written by the click listeners on the UI thread and read by Get, hence volatile; KEY_NONE
	 * means there is no unread press.
	 */
	private volatile int mKeyPressed = KEY_NONE;
	
	public Gedi_KBD(WPOSWrapper wposProxy) {
		this.mWPOS = wposProxy;
	}

	/**
	 * Set OnClickListeners on all buttons to handle the buttons click
	 */
	private void setButtonsOnClickListener() {

		mKBDData.btn0.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mKeyPressed = KEY_NUM0;
			}
		});

		mKBDData.btn1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mKeyPressed = KEY_NUM1;
			}
		});

		mKBDData.btn2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mKeyPressed = KEY_NUM2;
			}
		});

		mKBDData.btn3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mKeyPressed = KEY_NUM3;
			}
		});

		mKBDData.btn4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mKeyPressed = KEY_NUM4;
			}
		});

		mKBDData.btn5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mKeyPressed = KEY_NUM5;
			}
		});

		mKBDData.btn6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mKeyPressed = KEY_NUM6;
			}
		});

		mKBDData.btn7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mKeyPressed = KEY_NUM7;
			}
		});

		mKBDData.btn8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mKeyPressed = KEY_NUM8;
			}
		});

		mKBDData.btn9.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mKeyPressed = KEY_NUM9;
			}
		});

		mKBDData.btnConfirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mKeyPressed = KEY_ENTER;
			}
		});

		mKBDData.btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mKeyPressed = KEY_CANCEL;
			}
		});

		mKBDData.btnClear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mKeyPressed = KEY_CLEAR;
			}
		});
	}

	@Override
	public int Get(int[] key, int timeout, boolean clear) {

		// clear last key (we don't want to grab the last key)
		if (clear){
			mKeyPressed = KEY_NONE;
		}

		try {
			// A timeout of zero or less skips the wait and returns whatever key is already
			// pending, possibly KEY_NONE.
			if (timeout > 0) {
				final long startTime = System.currentTimeMillis();
				// wait for a key until the timeout elapses
				while (mKeyPressed == KEY_NONE && System.currentTimeMillis() - startTime < timeout) {
					Thread.sleep(50L);
				}
			}
		} catch (Exception e) {
			// An interrupted sleep lands here, and the pending key is left untouched.
			return GEDI.RET.SYS_ERROR;
		}

		key[0] = mKeyPressed;
		// Consuming the key here stops the same press from being returned by the next call.
		mKeyPressed = KEY_NONE;
		return 0;
	}

	public void KBD_Set(KBDData kbd) {
		mKBDData = kbd;
		mKeyPressed = KEY_NONE;
		setButtonsOnClickListener();
	}
}
