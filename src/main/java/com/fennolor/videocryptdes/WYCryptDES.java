/*
 * Encrypts and decrypts files with DES in CBC mode, but only part of each file: from each 512 MiB
 * stretch of plaintext, only the first 512 bytes are enciphered and the rest is copied unchanged.
 * encryptFile writes each enciphered head as a 4-byte little-endian length from intToBytes,
 * followed by the ciphertext from encryptData. decryptFile reads that length back through
 * bytesToInt, deciphers the head with decryptData and then copies the plain stretch that follows.
 * Both directions share the fixed IV and the key padding rule, so a file can only be read back
 * with the same key string. When a run fails, its output path is deleted.
 */
package com.fennolor.videocryptdes;

import android.util.Log;

import com.fennolor.CloseUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class WYCryptDES
{
    /**
     * Number of 512 KiB chunks copied in the clear after each enciphered head, so each block
     * carries 1024 × 524288 = 536870912 clear bytes.
     */
    private static final int WY_CRYPT_SKIP_COUNT = 1024;
    private static final int WY_CRYPT_SKIP_LENGTH = 512 * WY_CRYPT_SKIP_COUNT;
    /**
     * Plaintext bytes enciphered at the start of each block; 512 is a multiple of the 8-byte DES
     * block, so PKCS5 padding adds a full block and a full head becomes 520 bytes of ciphertext.
     */
    private static final int WY_CRYPT_ENCODE_LENGTH = 0x200;
    /**
     * Largest head length decryptFile accepts from a prefix; 520 fits, and a larger or
     * non-positive prefix stops decryption as a failure.
     */
    private static final int WY_CRYPT_BUFFER_LENGTH = 1024;
    /**
     * IV used by both encryptData and decryptData; changing it makes files written earlier
     * unreadable.
     */
    private static final byte[] wy_des_iv={0x37,0x63,0xc,9,0x3e,0x22,0x76,0x62};

    /**
     * Reads four bytes at offset as a little-endian int, the inverse of intToBytes:
     * {0x08,0x02,0x00,0x00} gives 0x0208 = 520. Masking with 0xff stops negative bytes from
     * sign-extending into the higher bits.
     */
    public static int bytesToInt(byte[] buf, int offset)
    {
        int a = (((int) buf[offset + 3]) & 0xff) << 24;
        int b = (((int) buf[offset + 2]) & 0xff) << 16;
        int c = (((int) buf[offset + 1]) & 0xff) << 8;
        int d = (int) buf[offset] & 0xff;
        return a | b | c | d;
    }

    /**
     * Enciphers len bytes from offset under the padded key and returns ciphertext rounded up to
     * the next multiple of 8, so 100 bytes give 104. Any exception is printed and yields null,
     * which encryptFile treats as failure.
     */
    public static byte[] encryptData(byte[] data, int offset, int len, String key)
    {
        byte key_bytes[] = null;
        byte key_iv[] = wy_des_iv;
        byte result_bytes[] = null;

        // The key is cut to 8 characters, or padded to 8 with '0'
        String key_string = key;
        // For example, "abcdefghij" becomes "abcdefgh" and "abc" becomes "abc00000".
        if(key_string.length() > 8)
            key_string = key_string.substring(0, 8);

        StringBuilder key_builder = new StringBuilder(key_string);
        while(key_builder.length() < 8)
            key_builder.append('0');

        // getBytes uses the platform charset, and DESKeySpec takes only the first 8 bytes, so
        // non-ASCII characters change which bytes form the key.
        key_bytes = key_builder.toString().getBytes();

        try {
            // Create the key
            DESKeySpec keySpec = new DESKeySpec(key_bytes);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(keySpec);
            // Create the cipher
            Cipher encipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

            encipher.init(Cipher.ENCRYPT_MODE, secretKey,  new IvParameterSpec(key_iv));

            result_bytes = encipher.doFinal(data, offset, len);
        } catch (Exception e) {
            result_bytes = null;
            e.printStackTrace();
        }

        return result_bytes;
    }

    /**
     * Reverses encryptData with the same key rule and IV; a wrong key or a length that is not a
     * multiple of 8 normally makes doFinal throw, giving null.
     */
    public static byte[] decryptData(byte[] data, int offset, int len, String key)
    {
        byte key_bytes[] = null;
        byte key_iv[] = wy_des_iv;
        byte result_bytes[] = null;

        // The key is cut to 8 characters, or padded to 8 with '0'
        String key_string = key;
        if(key_string.length() > 8)
            key_string = key_string.substring(0, 8);

        StringBuilder key_builder = new StringBuilder(key_string);
        while(key_builder.length() < 8)
            key_builder.append('0');

        key_bytes = key_builder.toString().getBytes();

        try {
            // Create the key
            DESKeySpec keySpec = new DESKeySpec(key_bytes);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(keySpec);
            // Create the cipher
            Cipher encipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

            encipher.init(Cipher.DECRYPT_MODE, secretKey,  new IvParameterSpec(key_iv));

            result_bytes = encipher.doFinal(data, offset, len);
        } catch (Exception e) {
            result_bytes = null;
            e.printStackTrace();
        }

        return result_bytes;
    }

    /**
     * Returns true when the input ends at or inside a block; an empty input also succeeds and
     * leaves an empty output file.
     */
    public static boolean encryptFile(String input_filename, String encrypt_filename, String encrypt_key)
    {
        boolean bret = false;
        boolean split = false;

        File infile = new File(input_filename);
        if(!infile.exists())
            return bret;

        FileInputStream infileStream = null;
        FileOutputStream outfileStream = null;
        try
        {
            try
            {
                infileStream = new FileInputStream(input_filename);
                outfileStream = new FileOutputStream(encrypt_filename);
            }catch (IOException e)
            {
                // The files could not be opened; the output path is left alone
                return false;
            }
            int count = -1;

            byte[] buffer = new byte[WY_CRYPT_SKIP_LENGTH];
            byte[] encbytes = null;

            // Each block: length-prefixed encrypted head, then the plain rest copied as is
            do {
                // A short head read marks the last block; it is still enciphered and written
                // before the loop stops.
                count = infileStream.read(buffer, 0, WY_CRYPT_ENCODE_LENGTH);
                // Reaching end of input exactly at a block boundary is a normal finish.
                if(count <= 0)
                {
                    split = true;
                    break;
                }
                encbytes = WYCryptDES.encryptData(buffer, 0, count, encrypt_key);
                if(encbytes == null)
                    break;

                outfileStream.write(intToBytes(encbytes.length));
                outfileStream.write(encbytes);

                // Only a full 512-byte head can be followed by clear data; a short one means the
                // input is exhausted.
                if(count >= WY_CRYPT_ENCODE_LENGTH)
                {
                    for (int i = 0; i < WY_CRYPT_SKIP_COUNT; i++) {
                        count = infileStream.read(buffer, 0, WY_CRYPT_SKIP_LENGTH);
                        if(count > 0)
                            outfileStream.write(buffer, 0, count);
                        // Any read shorter than 524288 bytes is taken as the end of input and ends
                        // the whole pass.
                        if(count < WY_CRYPT_SKIP_LENGTH)
                        {
                            split = true;
                            break;
                        }
                    }
                }else{
                    split = true;
                }
            } while (!split);

            // split stays false only when encryptData returned null, so that case is reported as
            // failure.
            bret = split;
        }catch (IOException e)
        {
            bret = false;
        }finally {
            CloseUtils.close(infileStream);
            CloseUtils.close(outfileStream);
        }

        // On failure the partial output is deleted, so no half-written file is left behind.
        if(!bret)
        {
            File outfile = new File(encrypt_filename);
            outfile.delete();
            Log.e("File", "加密失败");
        }

        return bret;
    }

    /**
     * Here the second path receives the decrypted data, and the input must have the layout that
     * encryptFile produces.
     */
    public static boolean decryptFile(String input_filename, String encrypt_filename, String encrypt_key)
    {
        boolean bret = false;
        boolean split = false;

        File infile = new File(input_filename);
        if(!infile.exists())
            return bret;

        FileInputStream infileStream = null;
        FileOutputStream outfileStream = null;

        try
        {
            try
            {
                infileStream = new FileInputStream(input_filename);
                outfileStream = new FileOutputStream(encrypt_filename);
            }catch (IOException e)
            {
                // The files could not be opened; the output path is left alone
                return false;
            }
            int count = -1;
            int keyStringLen = 0;

            byte[] buffer = new byte[WY_CRYPT_SKIP_LENGTH];
            byte[] decbytes = null;

            do {
                count = infileStream.read(buffer, 0, 4);
                keyStringLen = bytesToInt(buffer, 0);

                // Fewer than 4 prefix bytes means no further block remains, which ends the pass
                // successfully.
                if(count >= 4)
                {
                    // A prefix outside 1..1024 stops with split false, so the file is reported as
                    // failed and the output is deleted.
                    if(keyStringLen <= 0 || keyStringLen > WY_CRYPT_BUFFER_LENGTH)
                        break;

                    count = infileStream.read(buffer, 0, keyStringLen);
                    decbytes = WYCryptDES.decryptData(buffer, 0, keyStringLen, encrypt_key);
                    if(decbytes == null)
                        break;

                    outfileStream.write(decbytes);
                }else{
                    split = true;
                    break;
                }

                // Copies up to 1024 clear chunks, mirroring encryptFile, and a short read ends the
                // pass.
                for(int i = 0; i < WY_CRYPT_SKIP_COUNT; i++){
                    count = infileStream.read(buffer, 0, WY_CRYPT_SKIP_LENGTH);
                    if(count > 0)
                        outfileStream.write(buffer, 0, count);
                    if(count < WY_CRYPT_SKIP_LENGTH)
                    {
                        split = true;
                        break;
                    }
                }
            } while (!split);

            bret = split;
        }catch (IOException e)
        {
            bret = false;
        }finally {
            CloseUtils.close(infileStream);
            CloseUtils.close(outfileStream);
        }

        if(!bret)
        {
            File outfile = new File(encrypt_filename);
            outfile.delete();
            Log.e("File", "解密失败");
        }

        return bret;
    }

    /**
     * Writes ud least significant byte first, so 520 becomes {0x08,0x02,0x00,0x00}, matching
     * bytesToInt.
     */
    public static byte[] intToBytes(int ud){
        byte[] buf = new byte[4];
        buf[3] = (byte)((ud >> 24) &0xff);
        buf[2] = (byte)((ud >> 16) &0xff);
        buf[1] = (byte)((ud >> 8) &0xff);
        buf[0] = (byte)((ud) &0xff);

        return buf;
    }

}
