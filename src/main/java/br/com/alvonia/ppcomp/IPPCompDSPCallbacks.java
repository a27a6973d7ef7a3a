package br.com.alvonia.ppcomp;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Display callbacks of the pin-pad library, registered with PPComp.PP_SetDspCallbacks.
 */
public interface IPPCompDSPCallbacks {
    void Clear();

    /**
     * @return the index of the item picked, or -1 when none was.
     */
    int MenuShow(long lFlags, List<String> lsOpts, int iOptSel);

    int MenuStart(String sTitle, AtomicLong lFlags);

    void Text(long lFlags, String sText1, String sText2);
}
