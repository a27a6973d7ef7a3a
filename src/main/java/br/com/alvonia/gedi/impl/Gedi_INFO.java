/*
 * Reads and writes the device serial number and reads the firmware version through the wrapper,
 * turning any exception into INFO_ERROR. Chassis and seal numbers return NOT_SUPPORTED, and any
 * other selector returns INVALID_PARAMETER.
 */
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
		case CONTROL_NUMBER_SN:
			try {
				// The one-element array is passed as an out parameter and then ignored, so the
				// caller learns no length from this method.
				int[] curSize = new int[1];
				mWPOS.readSN(serial, curSize);
				return 0;
			} catch (Exception e) {
				e.printStackTrace();
				return GEDI.RET.INFO_ERROR;
			}
		case CONTROL_NUMBER_CHASSIS:
		case CONTROL_NUMBER_SEAL:
			return GEDI.RET.NOT_SUPPORTED;
		default:
			return GEDI.RET.INVALID_PARAMETER;
		}
	}

	@Override
	public int ControlNumberSet(int num, byte[] serial) {
		switch (num) {
		case CONTROL_NUMBER_SN:
			try {
				mWPOS.writeSN(serial, serial.length);
				return 0;
			} catch (Exception e) {
				e.printStackTrace();
				return GEDI.RET.INFO_ERROR;
			}
		case CONTROL_NUMBER_CHASSIS:
		case CONTROL_NUMBER_SEAL:
			return GEDI.RET.NOT_SUPPORTED;
		default:
			return GEDI.RET.INVALID_PARAMETER;
		}
	}

	@Override
	public int FirmwareVersionGet(byte[] version) {
		try {
			int[] curSize = new int[1];
			mWPOS.getDevicesVersion(version, curSize);
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return GEDI.RET.INFO_ERROR;
		}
	}
}
