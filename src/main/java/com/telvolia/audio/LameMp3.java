package com.telvolia.audio;

/**
 * Static JNI bridge to the LAME encoder; all calls share one native encoder. isLoaded() tells
 * whether the library loaded; the four-argument init does nothing when it did not.
 */
public class LameMp3 {

	// init with the default encoder quality 7
	public static void init(int inSampleRate, int outChannel, int outSampleRate,
			int outBitrate) {
		if (!s_bLoaded) {
			return;
		}
		init(inSampleRate, outChannel, outSampleRate, outBitrate, 7);
	}
	private static final String s_strLibName = "mp3lame";
	/**
	 * Whether libmp3lame.so loaded; when it did not, the native calls are unavailable.
	 */
	private static boolean s_bLoaded = false;
	static {
		
		// Resolves to libmp3lame.so; a failed load is recorded in s_bLoaded.
		try {
			System.loadLibrary(s_strLibName);
			s_bLoaded = true;
		} catch (UnsatisfiedLinkError e) {
			s_bLoaded = false;
		}
		
	}

	public static boolean isLoaded() {
		return s_bLoaded;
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
