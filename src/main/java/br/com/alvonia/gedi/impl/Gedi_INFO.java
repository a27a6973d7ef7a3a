package br.com.alvonia.gedi.impl;

import br.com.alvonia.gedi.GEDI;

/**
 * Gedi info class
 */
class Gedi_INFO implements GEDI.INFO {

	public Gedi_INFO(WPOSWrapper wposProxy){
		this.mWPOS = wposProxy;
	}
	
	private WPOSWrapper mWPOS;
	
	@Override
	public int ControlNumberGet(int num, byte[] serial) {
		switch (num) {
		case 1:
			try {
				int[] curSize = new int[1];
				mWPOS.readSN(serial, curSize);
				return 0;
			} catch (Exception e) {
				e.printStackTrace();
				return 10500;
			}
		case 2:
		case 3:
			return 11;
		default:
			return 4;
		}
	}

	@Override
	public int ControlNumberSet(int num, byte[] serial) {
		switch (num) {
		case 1:
			try {
				int[] curSize = new int[1];
				mWPOS.writeSN(serial, serial.length);
				return 0;
			} catch (Exception e) {
				e.printStackTrace();
				return 10500;
			}
		case 2:
		case 3:
			return 11;
		default:
			return 4;
		}
	}

	@Override
	public int FirmwareVersionGet(byte[] serial) {
		try {
			int[] curSize = new int[1];
			mWPOS.getDevicesVersion(serial, curSize);
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return 10500;
		}
	}
}
