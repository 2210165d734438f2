package com.telvolia.audio;

/**
 * Static JNI bridge to the LAME encoder; all calls share one native encoder.
 */
public class LameMp3 {

	// init with the default encoder quality 7
	public static void init(int inSampleRate, int outChannel, int outSampleRate,
			int outBitrate) {
		init(inSampleRate, outChannel, outSampleRate, outBitrate, 7);
	}
	private static final String s_strLibName = "mp3lame";
	static {
		
		// Resolves to libmp3lame.so; if loading fails, this class cannot be used.
		System.loadLibrary(s_strLibName);
		
	}
	
    public native static void init(int inSampleRate,
                            int outChannel, int outSampleRate, int outBitrate,
                            int quality);
   
    /**
     * Returns the number of bytes written into mp3buf.
     */
    public native static int encode(short[] buffer_l, short[] buffer_r,
                             int samples, byte[] mp3buf);
    public native static int flush(byte[] mp3buf);

    public native static void close();
    
    public native static void wavToMp3(String waveroot, String mp3root, int mp3Format, int mp3quality);
}
