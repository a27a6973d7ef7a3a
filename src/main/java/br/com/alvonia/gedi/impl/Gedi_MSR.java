/*
 * Reads magnetic stripe cards by polling the wrapper from a background thread and handing the
 * latest result to callers. The thread polls about once a second and, under mMSRStatusLock, either
 * stores a swipe's raw bytes in mData or records that there was no swipe. Read starts that thread
 * on demand, unpacks the three tracks and clears the read status. LastErrorGet reports and clears
 * the track status. Each status is therefore delivered to one caller only.
 */
package br.com.alvonia.gedi.impl;

import br.com.alvonia.gedi.GEDI;

import org.slf4j.Logger;

class Gedi_MSR implements GEDI.MSR {
    
    WPOSWrapper mWPOS;
    /**
     * Status the next Read returns; 0 means mData holds a swipe not yet read.
     */
    int mReadStatus = GEDI.RET.MSR_NO_SWIPE;
    int mTrackStatus = STATUS_NO_DATA;
    /**
     * Last swipe as three track-length bytes followed by the track data back to back, as unpacked
     * by Read.
     */
    byte[] mData = new byte[1024];
    Object mMSRStatusLock = new Object();
    static final Logger LOG = Utils.getLogger(Gedi_MSR.class.getName());
    
    Gedi_MSR(WPOSWrapper wPOSWrapper) 
    {
        mWPOS = wPOSWrapper;
    }

    @Override
    public int LastErrorGet(int[] track1Sensor, int[] track2Sensor, int[] track3Sensor) 
    {
        synchronized (mMSRStatusLock) 
        {
            // All three sensors receive the same status, which is then reset so a later call
            // reports no data.
            track1Sensor[0] = mTrackStatus;
            track2Sensor[0] = mTrackStatus;
            track3Sensor[0] = mTrackStatus;
            mTrackStatus = STATUS_NO_DATA;
        }
        return 0;
    }

    private final Runnable mMSRReader = new Runnable() 
    {
        public void run() 
        {
            try 
            {
                while (true)
                {
                    byte[] data = new byte[1024];
                    int[] dataLen = new int[1];
                    synchronized (mMSRStatusLock) 
                    {
                        mWPOS.pollMSR(256, data, dataLen);
                        // Three bytes or fewer hold no track data beyond the length header, so the
                        // poll counts as no swipe. This also drops an earlier swipe that no Read
                        // has collected yet.
                        if (dataLen[0] <= 3)
                        {
                            mReadStatus = GEDI.RET.MSR_NO_SWIPE;
                            mTrackStatus = STATUS_NO_DATA;
                        }
                        else
                        {
                            System.arraycopy(data, 0, mData, 0, dataLen[0]);
                            mReadStatus = 0;
                            mTrackStatus = STATUS_SUCCESS;
                        }
                    }
                    // Sleeping outside the lock lets Read and LastErrorGet get in between polls.
                    Thread.sleep(1000);
                }

            } 
            catch (Exception e) 
            {
                // Any exception ends the loop and the thread. The next Read then starts a new
                // thread and, unless a fresh poll has already replaced it, returns PLATFORM_ERROR.
                e.printStackTrace();
                synchronized (mMSRStatusLock) 
                {
                    mReadStatus = GEDI.RET.PLATFORM_ERROR;
                    mTrackStatus = STATUS_NO_DATA;
                }
            }
        }
    };
    private Thread mMSRReadThread = new Thread(mMSRReader);
    
    
    @Override
    public int Read(byte[] dataTrack1, int[] dataTrack1Len, byte[] dataTrack2, int[] dataTrack2Len, byte[] dataTrack3, int[] dataTrack3Len) 
    {
        // Locking on this makes the alive check and the start a single step, so two concurrent
        // Read calls cannot both start a thread.
        synchronized (this) 
        {
            if (!mMSRReadThread.isAlive()) 
            {
                // A thread starts only once, so one that ended after an error is replaced.
                mMSRReadThread = new Thread(mMSRReader);
                mMSRReadThread.start();
            }
        }
        synchronized (mMSRStatusLock) 
        {
            if (mReadStatus == 0)
            {
                // For example, length bytes 0, 37 and 0 leave tracks 1 and 3 empty and copy track
                // 2 from index 3 for 37 bytes.
                int index = 0;
                dataTrack1Len[0] = mData[index++];
                dataTrack2Len[0] = mData[index++];
                dataTrack3Len[0] = mData[index++];
                System.arraycopy(mData, index, dataTrack1, 0, dataTrack1Len[0]);
                index += dataTrack1Len[0];
                System.arraycopy(mData, index, dataTrack2, 0, dataTrack2Len[0]);
                index += dataTrack2Len[0];
                System.arraycopy(mData, index, dataTrack3, 0, dataTrack3Len[0]);
            }
            // The status is returned once and then reset, so a second Read without a new swipe
            // reports MSR_NO_SWIPE.
            int status = mReadStatus;
            mReadStatus = GEDI.RET.MSR_NO_SWIPE;
            return status;
        }
    }
}
