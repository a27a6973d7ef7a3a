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
	// 1 means no key pressed
	private volatile int mKeyPressed = 1;
	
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
				mKeyPressed = 106;
			}
		});

		mKBDData.btn1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mKeyPressed = 107;
			}
		});

		mKBDData.btn2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mKeyPressed = 108;
			}
		});

		mKBDData.btn3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mKeyPressed = 109;
			}
		});

		mKBDData.btn4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mKeyPressed = 110;
			}
		});

		mKBDData.btn5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mKeyPressed = 111;
			}
		});

		mKBDData.btn6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mKeyPressed = 112;
			}
		});

		mKBDData.btn7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mKeyPressed = 113;
			}
		});

		mKBDData.btn8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mKeyPressed = 114;
			}
		});

		mKBDData.btn9.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mKeyPressed = 115;
			}
		});

		mKBDData.btnConfirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mKeyPressed = 120;
			}
		});

		mKBDData.btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mKeyPressed = 118;
			}
		});

		mKBDData.btnClear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mKeyPressed = 119;
			}
		});
	}

	@Override
	public int Get(int[] key, int timeout, boolean cls) {

		// clear last key (we don't want to grab the last key)
		if (cls){
			mKeyPressed = 1;
		}

		int returncode = 0;

		try {
			if (timeout > 0) {
				final long startTime = System.currentTimeMillis();
				// wait for a key until the timeout elapses
				while (mKeyPressed == 1 && System.currentTimeMillis() - startTime < timeout) {
					Thread.sleep(50L);
				}
			}
		} catch (Exception e) {
			return 11400;
		}

		key[0] = mKeyPressed;
		mKeyPressed = 1;
		return returncode;
	}

	public void KBD_Set(KBDData kbd) {
		mKBDData = kbd;
		mKeyPressed = 1;
		setButtonsOnClickListener();
	}
}
