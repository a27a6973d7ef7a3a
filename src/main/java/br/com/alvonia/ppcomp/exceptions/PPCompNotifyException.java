package br.com.alvonia.ppcomp.exceptions;

import br.com.alvonia.ppcomp.IPPCompConstants;
import br.com.alvonia.ppcomp.PPCompException;

/**
 * PP_NOTIFY: the running command has a message to show meanwhile.
 */
public class PPCompNotifyException extends PPCompException {
    private final String mMsgNotify;

    public PPCompNotifyException(String msgNotify) {
        super(IPPCompConstants.PP_NOTIFY);
        mMsgNotify = msgNotify;
    }

    public String getMsgNotify() {
        return mMsgNotify;
    }
}
