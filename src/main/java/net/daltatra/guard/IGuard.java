/*
 * Carries 63 device-control calls between processes over Binder, using the AIDL stub-and-proxy
 * pattern. A client turns an IBinder into an IGuard with Stub.asInterface. If the Stub lives in
 * the same process, the client gets that object itself. Otherwise it gets a Proxy, which writes
 * the interface token and the arguments into a Parcel and sends them under a fixed transaction
 * code. The serving object subclasses Stub. Its onTransact checks the token, reads the arguments
 * back in the same order, calls the abstract method, and writes a no-exception header plus any
 * result. A fallback IGuard, set once through setDefaultImpl, answers proxied calls that the peer
 * leaves unhandled.
 */
package net.daltatra.guard;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

/**
 * Every method declared here can throw RemoteException, so a caller handles a dead or failing peer
 * the same way whichever object asInterface returned. The only argument and result types are
 * boolean, long, String, List<String> and Bitmap, and Stub and Proxy give each of them a fixed
 * Parcel encoding.
 */
public interface IGuard extends IInterface {
    /**
     * Interface token. Each Proxy call writes it first, and each Stub case checks it with
     * enforceInterface. It is also the key that attachInterface registers and queryLocalInterface
     * looks up. A client and a service built with different values reject each other's calls or
     * never find a local object.
     */
    String DESCRIPTOR = "net.daltatra.guard.IGuard";

    /**
     * Code 18. Through a Proxy the serving method gets a list rebuilt from the parcel. When
     * asInterface returned a same-process Stub, it receives the caller's own list object, so
     * changes on either side are shared.
     */
    void addDisallowedRunningApp(List<String> list) throws RemoteException;

    /**
     * Code 46. It is paired with removeDisallowedUninstallPackages on 47 and
     * getDisallowedUninstallPackageList on 48. No result comes back, so the caller learns of a
     * failure only through an exception.
     */
    void addDisallowedUninstallPackages(List<String> list) throws RemoteException;

    /**
     * Code 15. The add, remove and get calls for this list take the consecutive codes 15, 16 and
     * 17.
     */
    void addInstallPackageWhiteList(List<String> list) throws RemoteException;

    /**
     * Code 43. Unlike the install whitelist there is no per-item remove, only
     * clearNetworkAccessAppList on 44, which takes no arguments, and the getter on 45.
     */
    void addNetworkAccessAppList(List<String> list) throws RemoteException;

    /**
     * Code 40. It is followed by clearNetworkList on 41 and getNetworkList on 42, the same add,
     * clear and get shape as the network access list.
     */
    void addNetworkList(List<String> list) throws RemoteException;

    /**
     * Code 25, with no arguments. After the header the reply holds an int marker: 1 followed by
     * the bitmap's parcel form, or 0 alone. The marker is how a null result survives the trip.
     */
    Bitmap captureScreenByBitmap() throws RemoteException;

    /**
     * Code 24. One string goes in and one string comes out. Either may be null, and this code
     * applies no check to the path.
     */
    String captureScreenByPath(String path) throws RemoteException;

    /**
     * Code 9, with no arguments. Its counterpart setDefaultLauncher is code 8.
     */
    void clearDefaultLauncher() throws RemoteException;

    /**
     * Code 44. Only the token is sent.
     */
    void clearNetworkAccessAppList() throws RemoteException;

    /**
     * Code 41. Only the token is sent.
     */
    void clearNetworkList() throws RemoteException;

    /**
     * Code 21. It takes a string list and has no add or remove partner in this interface.
     */
    void disableInstallSource(List<String> list) throws RemoteException;

    /**
     * Code 22, with no arguments and no result.
     */
    void enableInstallPackage() throws RemoteException;

    /**
     * Code 52. It carries nothing in either direction, so any effect rests wholly with the serving
     * object.
     */
    void extra() throws RemoteException;

    /**
     * Code 35, with no arguments. The call is two-way, so a Proxy caller waits for the serving
     * method to return or throw.
     */
    void factoryReset() throws RemoteException;

    /**
     * Code 20. The reply is read with createStringArrayList, so a Proxy caller gets a fresh
     * ArrayList on each call, or null when the service returned null.
     */
    List<String> getDisallowedRunningApp() throws RemoteException;

    /**
     * Code 48. It uses the same list reply encoding as the other list getters.
     */
    List<String> getDisallowedUninstallPackageList() throws RemoteException;

    /**
     * Code 23. It is a list getter with no setter of the same name.
     */
    List<String> getInstallPackageSourceWhiteList() throws RemoteException;

    /**
     * Code 17. It is the list getter that follows add on 15 and remove on 16.
     */
    List<String> getInstallPackageWhiteList() throws RemoteException;

    /**
     * Code 50. The reply is a single string, which may be null.
     */
    String getMac() throws RemoteException;

    /**
     * Code 45. The reply is a string list, which may be null.
     */
    List<String> getNetworkAccessAppList() throws RemoteException;

    /**
     * Code 42. The reply is a string list, which may be null.
     */
    List<String> getNetworkList() throws RemoteException;

    /**
     * Code 51. The reply is a single string, which may be null.
     */
    String getSn() throws RemoteException;

    /**
     * Code 14. It sits next to setSuperWhiteList on 12 and removeSuperWhiteList on 13.
     */
    List<String> getSuperWhiteList() throws RemoteException;

    /**
     * Code 10. The single string argument is passed through as given, null included.
     */
    void installPackage(String packageName) throws RemoteException;

    /**
     * Code 54. Like every boolean getter here, the result crosses as an int, and any nonzero value
     * reads as true.
     */
    boolean isAdbTurnOn() throws RemoteException;

    /**
     * Code 59. It returns a boolean encoded as an int.
     */
    boolean isBluetoothDataTransferDisabled() throws RemoteException;

    /**
     * Code 58. It returns a boolean encoded as an int.
     */
    boolean isBluetoothDisabled() throws RemoteException;

    /**
     * Code 60. Its setter setBluetoothNameModify is code 53, apart from the other Bluetooth
     * setters on 32 and 33.
     */
    boolean isBluetoothNameModify() throws RemoteException;

    /**
     * Code 57. The matching setter setExternalStorageDisabled is code 31.
     */
    boolean isExternalStorageDisabled() throws RemoteException;

    /**
     * Code 38. It returns a boolean encoded as an int.
     */
    boolean isEyeComfortTurnedOn() throws RemoteException;

    /**
     * Code 63, the highest code in use.
     */
    boolean isInstallSourceDisabled() throws RemoteException;

    /**
     * Code 1, the lowest code in use.
     */
    boolean isMdmDevice() throws RemoteException;

    /**
     * Code 36. It returns a boolean encoded as an int.
     */
    boolean isSupportEyeComfort() throws RemoteException;

    /**
     * Code 55. The matching setter is code 29.
     */
    boolean isUSBDataDisabled() throws RemoteException;

    /**
     * Code 56. The matching setter is code 30.
     */
    boolean isUSBOtgDisabled() throws RemoteException;

    /**
     * Code 27. It takes one string, which may be null.
     */
    void killApplicationProcess(String packageName) throws RemoteException;

    /**
     * Code 62, with no arguments and no result.
     */
    void onClose() throws RemoteException;

    /**
     * Code 61. The Stub dispatches it like any other call, and nothing in this code treats it as a
     * callback.
     */
    void onCreate() throws RemoteException;

    /**
     * Code 19. It takes a string list.
     */
    void removeDisallowedRunningApp(List<String> list) throws RemoteException;

    /**
     * Code 47. It takes a string list.
     */
    void removeDisallowedUninstallPackages(List<String> list) throws RemoteException;

    /**
     * Code 16. It takes a string list.
     */
    void removeInstallPackageWhiteList(List<String> list) throws RemoteException;

    /**
     * Code 13. It is the only list call that returns a value, sent as an int after the header.
     */
    boolean removeSuperWhiteList(List<String> list) throws RemoteException;

    /**
     * Code 33. The flag crosses as 1 or 0.
     */
    void setBluetoothDataTransferDisable(boolean value) throws RemoteException;

    /**
     * Code 32. The flag crosses as 1 or 0.
     */
    void setBluetoothDisable(boolean value) throws RemoteException;

    /**
     * Code 53. The flag crosses as 1 or 0.
     */
    void setBluetoothNameModify(boolean value) throws RemoteException;

    /**
     * Code 6. It takes a string list.
     */
    void setCustomSettingsMenu(List<String> list) throws RemoteException;

    /**
     * Code 8. The two strings cross in parameter order, package name first. Swapping the writes in
     * the Proxy or the reads in the Stub would silently exchange them, because both values are
     * plain strings.
     */
    void setDefaultLauncher(String packageName, String className) throws RemoteException;

    /**
     * Code 7. The flag crosses as 1 or 0.
     */
    void setEnterAppDetailDisabled(boolean value) throws RemoteException;

    /**
     * Code 31. The flag crosses as 1 or 0.
     */
    void setExternalStorageDisabled(boolean value) throws RemoteException;

    /**
     * Code 2. The flag crosses as 1 or 0.
     */
    void setHomeButtonDisabled(boolean value) throws RemoteException;

    /**
     * Code 5. The flag crosses as 1 or 0.
     */
    void setNotificationDisabled(boolean value) throws RemoteException;

    /**
     * Code 34. factoryReset is the separate code 35.
     */
    void setRestoreFactoryDisabled(boolean value) throws RemoteException;

    /**
     * Code 49. The flag crosses as 1 or 0.
     */
    void setScreenCaptureDisabled(boolean value) throws RemoteException;

    /**
     * Code 4. The flag crosses as 1 or 0.
     */
    void setStatusBarDisabled(boolean value) throws RemoteException;

    /**
     * Code 12. It takes a string list.
     */
    void setSuperWhiteList(List<String> list) throws RemoteException;

    /**
     * Code 39. It is the only long argument in the interface, paired with writeLong on the client
     * side and readLong on the service side.
     */
    void setSysTime(long time) throws RemoteException;

    /**
     * Code 3. The flag crosses as 1 or 0.
     */
    void setTaskButtonDisabled(boolean value) throws RemoteException;

    /**
     * Code 29. The flag crosses as 1 or 0.
     */
    void setUSBDataDisabled(boolean value) throws RemoteException;

    /**
     * Code 30. The flag crosses as 1 or 0.
     */
    void setUSBOtgDisabled(boolean value) throws RemoteException;

    /**
     * Code 26, with no arguments.
     */
    void shutdownDevice() throws RemoteException;

    /**
     * Code 37. isSupportEyeComfort on 36 and isEyeComfortTurnedOn on 38 sit on either side of it.
     */
    void turnOnEyeComfort(boolean value) throws RemoteException;

    /**
     * Code 28. isAdbTurnOn is code 54.
     */
    void turnOnUsbDebugMode(boolean value) throws RemoteException;

    /**
     * Code 11. The string is passed through as given, null included.
     */
    void uninstallPackage(String packageName) throws RemoteException;

    /**
     * Abstract base for the serving object. A subclass supplies the 63 methods, and its instance
     * is the Binder handed out to clients. The static setDefaultImpl and getDefaultImpl live here,
     * but they read and write the field held on Proxy, so they affect every Proxy in the process.
     */
    public static abstract class Stub extends Binder implements IGuard {
        /**
         * These codes are the wire contract with the peer process. A client and a service built
         * from different numberings call the wrong method without any error. The switch in
         * onTransact and each Proxy method use these constants. Codes 1 to 63 are each used exactly
         * once, and a new method needs an unused one. All of them lie above FIRST_CALL_TRANSACTION
         * (1) and far below LAST_CALL_TRANSACTION, as call codes must.
         */
        static final int TRANSACTION_addDisallowedRunningApp = 18;
        static final int TRANSACTION_addDisallowedUninstallPackages = 46;
        static final int TRANSACTION_addInstallPackageWhiteList = 15;
        static final int TRANSACTION_addNetworkAccessAppList = 43;
        static final int TRANSACTION_addNetworkList = 40;
        static final int TRANSACTION_captureScreenByBitmap = 25;
        static final int TRANSACTION_captureScreenByPath = 24;
        static final int TRANSACTION_clearDefaultLauncher = 9;
        static final int TRANSACTION_clearNetworkAccessAppList = 44;
        static final int TRANSACTION_clearNetworkList = 41;
        static final int TRANSACTION_disableInstallSource = 21;
        static final int TRANSACTION_enableInstallPackage = 22;
        static final int TRANSACTION_extra = 52;
        static final int TRANSACTION_factoryReset = 35;
        static final int TRANSACTION_getDisallowedRunningApp = 20;
        static final int TRANSACTION_getDisallowedUninstallPackageList = 48;
        static final int TRANSACTION_getInstallPackageSourceWhiteList = 23;
        static final int TRANSACTION_getInstallPackageWhiteList = 17;
        static final int TRANSACTION_getMac = 50;
        static final int TRANSACTION_getNetworkAccessAppList = 45;
        static final int TRANSACTION_getNetworkList = 42;
        static final int TRANSACTION_getSn = 51;
        static final int TRANSACTION_getSuperWhiteList = 14;
        static final int TRANSACTION_installPackage = 10;
        static final int TRANSACTION_isAdbTurnOn = 54;
        static final int TRANSACTION_isBluetoothDataTransferDisabled = 59;
        static final int TRANSACTION_isBluetoothDisabled = 58;
        static final int TRANSACTION_isBluetoothNameModify = 60;
        static final int TRANSACTION_isExternalStorageDisabled = 57;
        static final int TRANSACTION_isEyeComfortTurnedOn = 38;
        /**
         * This is the highest code in use, and its case is the last one before default in
         * onTransact.
         */
        static final int TRANSACTION_isInstallSourceDisabled = 63;
        /**
         * Code 1 equals FIRST_CALL_TRANSACTION, the first value Binder allows for user calls. The
         * switch in onTransact lists its cases in code order starting from this one.
         */
        static final int TRANSACTION_isMdmDevice = 1;
        static final int TRANSACTION_isSupportEyeComfort = 36;
        static final int TRANSACTION_isUSBDataDisabled = 55;
        static final int TRANSACTION_isUSBOtgDisabled = 56;
        static final int TRANSACTION_killApplicationProcess = 27;
        static final int TRANSACTION_onClose = 62;
        static final int TRANSACTION_onCreate = 61;
        static final int TRANSACTION_removeDisallowedRunningApp = 19;
        static final int TRANSACTION_removeDisallowedUninstallPackages = 47;
        static final int TRANSACTION_removeInstallPackageWhiteList = 16;
        static final int TRANSACTION_removeSuperWhiteList = 13;
        static final int TRANSACTION_setBluetoothDataTransferDisable = 33;
        static final int TRANSACTION_setBluetoothDisable = 32;
        static final int TRANSACTION_setBluetoothNameModify = 53;
        static final int TRANSACTION_setCustomSettingsMenu = 6;
        static final int TRANSACTION_setDefaultLauncher = 8;
        static final int TRANSACTION_setEnterAppDetailDisabled = 7;
        static final int TRANSACTION_setExternalStorageDisabled = 31;
        static final int TRANSACTION_setHomeButtonDisabled = 2;
        static final int TRANSACTION_setNotificationDisabled = 5;
        static final int TRANSACTION_setRestoreFactoryDisabled = 34;
        static final int TRANSACTION_setScreenCaptureDisabled = 49;
        static final int TRANSACTION_setStatusBarDisabled = 4;
        static final int TRANSACTION_setSuperWhiteList = 12;
        static final int TRANSACTION_setSysTime = 39;
        static final int TRANSACTION_setTaskButtonDisabled = 3;
        static final int TRANSACTION_setUSBDataDisabled = 29;
        static final int TRANSACTION_setUSBOtgDisabled = 30;
        static final int TRANSACTION_shutdownDevice = 26;
        static final int TRANSACTION_turnOnEyeComfort = 37;
        static final int TRANSACTION_turnOnUsbDebugMode = 28;
        static final int TRANSACTION_uninstallPackage = 11;

        /**
         * Null in gives null out. A Stub in this process is returned as itself, so its methods run
         * directly on the calling thread with no parcels, and argument objects are shared rather
         * than rebuilt. Any other binder is wrapped in a new Proxy, created afresh on every call
         * with no caching.
         */
        public static IGuard asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // This finds only an object in this process that called attachInterface with exactly
            // this descriptor. For a binder from another process it yields null.
            IInterface localInterface = iBinder.queryLocalInterface(IGuard.DESCRIPTOR);
            // The instanceof test keeps a local interface of some other type, attached under the
            // same descriptor, from being cast to IGuard. Such a binder is wrapped in a Proxy
            // instead.
            return (localInterface == null || !(localInterface instanceof IGuard)) ? new Proxy(iBinder) : (IGuard) localInterface;
        }

        /**
         * Registers this object under DESCRIPTOR so that asInterface in the same process finds it.
         * Without this step, even same-process callers would go through a Proxy and parcels.
         */
        public Stub() {
            attachInterface(this, IGuard.DESCRIPTOR);
        }

        /**
         * The Stub is its own Binder, so asBinder returns the same object that is handed to
         * clients.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Runs in the serving process for each incoming call. Every handled case follows the same
         * order: enforceInterface on the token, read the arguments in the order the Proxy wrote
         * them, call the method, write the no-exception header, then write any result. An
         * exception from the method leaves the case before this code writes any header.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // One local slot decodes every boolean argument. It is left unassigned here, and the
            // INTERFACE_TRANSACTION path never reads it.
            boolean flag;
            // INTERFACE_TRANSACTION: answer with the descriptor
            if (code != INTERFACE_TRANSACTION) {
                // Reset before the switch so that a boolean case reading 0 passes false. A case
                // sets it to true only when the int it reads is nonzero, so 1 and 7 both decode as
                // true.
                flag = false;
                // Cases run in code order from 1 to 63, one per method, with no fallthrough
                // because each case returns. Any other code reaches default.
                switch (code) {
                    // Boolean getters share one shape: token check, call, no-exception header,
                    // then the result as 1 or 0.
                    case TRANSACTION_isMdmDevice:
                        // enforceInterface throws SecurityException when the caller's token
                        // differs from DESCRIPTOR, so a parcel built for another interface never
                        // reaches the method.
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        boolean mdmDevice = isMdmDevice();
                        // The header is written only after isMdmDevice has returned, which keeps
                        // it from being written ahead of an exception that the method throws.
                        reply.writeNoException();
                        reply.writeInt(mdmDevice ? 1 : 0);
                        return true;
                    // Setters with a boolean argument read one int and map nonzero to true through
                    // flag. Their reply holds only the no-exception header.
                    case TRANSACTION_setHomeButtonDisabled:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        if (data.readInt() != 0) {
                            flag = true;
                        }
                        setHomeButtonDisabled(flag);
                        reply.writeNoException();
                        return true;
                    // Code 3 uses the same boolean decoding as code 2.
                    case TRANSACTION_setTaskButtonDisabled:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        if (data.readInt() != 0) {
                            flag = true;
                        }
                        setTaskButtonDisabled(flag);
                        reply.writeNoException();
                        return true;
                    // Code 4 uses the same boolean decoding.
                    case TRANSACTION_setStatusBarDisabled:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        if (data.readInt() != 0) {
                            flag = true;
                        }
                        setStatusBarDisabled(flag);
                        reply.writeNoException();
                        return true;
                    // Code 5 uses the same boolean decoding.
                    case TRANSACTION_setNotificationDisabled:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        if (data.readInt() != 0) {
                            flag = true;
                        }
                        setNotificationDisabled(flag);
                        reply.writeNoException();
                        return true;
                    // createStringArrayList yields null when the Proxy wrote a null list, and
                    // otherwise a new ArrayList that nothing else references.
                    case TRANSACTION_setCustomSettingsMenu:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        setCustomSettingsMenu(data.createStringArrayList());
                        reply.writeNoException();
                        return true;
                    // Code 7 reads one int as a boolean.
                    case TRANSACTION_setEnterAppDetailDisabled:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        if (data.readInt() != 0) {
                            flag = true;
                        }
                        setEnterAppDetailDisabled(flag);
                        reply.writeNoException();
                        return true;
                    // Code 8 reads two strings and returns nothing.
                    case TRANSACTION_setDefaultLauncher:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        // Java evaluates arguments left to right, so the first readString becomes
                        // packageName and the second className, matching the Proxy's write order.
                        setDefaultLauncher(data.readString(), data.readString());
                        reply.writeNoException();
                        return true;
                    // No-argument cases read nothing after the token.
                    case TRANSACTION_clearDefaultLauncher:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        clearDefaultLauncher();
                        reply.writeNoException();
                        return true;
                    // readString gives null if the Proxy wrote null.
                    case TRANSACTION_installPackage:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        installPackage(data.readString());
                        reply.writeNoException();
                        return true;
                    // Code 11 reads its string the same way as code 10.
                    case TRANSACTION_uninstallPackage:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        uninstallPackage(data.readString());
                        reply.writeNoException();
                        return true;
                    // The list arrives as a new ArrayList, or as null.
                    case TRANSACTION_setSuperWhiteList:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        setSuperWhiteList(data.createStringArrayList());
                        reply.writeNoException();
                        return true;
                    // Code 13 is the only case that both reads a list and writes a result.
                    case TRANSACTION_removeSuperWhiteList:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        boolean removed = removeSuperWhiteList(data.createStringArrayList());
                        reply.writeNoException();
                        // The result follows the header, 1 for true and 0 for false, which is
                        // where the Proxy reads it.
                        reply.writeInt(removed ? 1 : 0);
                        return true;
                    // List getters write the result with writeStringList, which also encodes null.
                    // A null from the method therefore reaches the Proxy as null, not as an empty
                    // list.
                    case TRANSACTION_getSuperWhiteList:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        List<String> superWhiteList = getSuperWhiteList();
                        reply.writeNoException();
                        reply.writeStringList(superWhiteList);
                        return true;
                    // Code 15 takes a list and writes no result.
                    case TRANSACTION_addInstallPackageWhiteList:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        addInstallPackageWhiteList(data.createStringArrayList());
                        reply.writeNoException();
                        return true;
                    // Code 16 takes a list and writes no result.
                    case TRANSACTION_removeInstallPackageWhiteList:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        removeInstallPackageWhiteList(data.createStringArrayList());
                        reply.writeNoException();
                        return true;
                    // Code 17 writes a list result the same way as code 14.
                    case TRANSACTION_getInstallPackageWhiteList:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        List<String> installPackageWhiteList = getInstallPackageWhiteList();
                        reply.writeNoException();
                        reply.writeStringList(installPackageWhiteList);
                        return true;
                    // Code 18 takes a list and writes no result.
                    case TRANSACTION_addDisallowedRunningApp:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        addDisallowedRunningApp(data.createStringArrayList());
                        reply.writeNoException();
                        return true;
                    // Code 19 takes a list and writes no result.
                    case TRANSACTION_removeDisallowedRunningApp:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        removeDisallowedRunningApp(data.createStringArrayList());
                        reply.writeNoException();
                        return true;
                    // Code 20 writes a list result.
                    case TRANSACTION_getDisallowedRunningApp:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        List<String> disallowedRunningApp = getDisallowedRunningApp();
                        reply.writeNoException();
                        reply.writeStringList(disallowedRunningApp);
                        return true;
                    // Code 21 takes a list and writes no result.
                    case TRANSACTION_disableInstallSource:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        disableInstallSource(data.createStringArrayList());
                        reply.writeNoException();
                        return true;
                    // Code 22 has no arguments and no result.
                    case TRANSACTION_enableInstallPackage:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        enableInstallPackage();
                        reply.writeNoException();
                        return true;
                    // Code 23 writes a list result.
                    case TRANSACTION_getInstallPackageSourceWhiteList:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        List<String> installPackageSourceWhiteList = getInstallPackageSourceWhiteList();
                        reply.writeNoException();
                        reply.writeStringList(installPackageSourceWhiteList);
                        return true;
                    // Code 24 reads one string and writes one string, and null is allowed for
                    // both.
                    case TRANSACTION_captureScreenByPath:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        String capturePath = captureScreenByPath(data.readString());
                        reply.writeNoException();
                        reply.writeString(capturePath);
                        return true;
                    // This case writes its own presence marker ahead of the Bitmap. The Proxy
                    // reads the marker first and calls Bitmap.CREATOR only when it is nonzero.
                    case TRANSACTION_captureScreenByBitmap:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        Bitmap bitmap = captureScreenByBitmap();
                        reply.writeNoException();
                        if (bitmap != null) {
                            reply.writeInt(1);
                            // PARCELABLE_WRITE_RETURN_VALUE tells the Bitmap that it is being
                            // written as a method's return value.
                            bitmap.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        } else {
                            // A 0 with nothing after it stands for a null bitmap.
                            reply.writeInt(0);
                        }
                        return true;
                    // Code 26. The header goes out only after shutdownDevice returns.
                    case TRANSACTION_shutdownDevice:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        shutdownDevice();
                        reply.writeNoException();
                        return true;
                    // Code 27 reads one string.
                    case TRANSACTION_killApplicationProcess:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        killApplicationProcess(data.readString());
                        reply.writeNoException();
                        return true;
                    // Code 28 reads one int as a boolean.
                    case TRANSACTION_turnOnUsbDebugMode:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        if (data.readInt() != 0) {
                            flag = true;
                        }
                        turnOnUsbDebugMode(flag);
                        reply.writeNoException();
                        return true;
                    // Code 29 reads one int as a boolean.
                    case TRANSACTION_setUSBDataDisabled:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        if (data.readInt() != 0) {
                            flag = true;
                        }
                        setUSBDataDisabled(flag);
                        reply.writeNoException();
                        return true;
                    // Code 30 reads one int as a boolean.
                    case TRANSACTION_setUSBOtgDisabled:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        if (data.readInt() != 0) {
                            flag = true;
                        }
                        setUSBOtgDisabled(flag);
                        reply.writeNoException();
                        return true;
                    // Code 31 reads one int as a boolean.
                    case TRANSACTION_setExternalStorageDisabled:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        if (data.readInt() != 0) {
                            flag = true;
                        }
                        setExternalStorageDisabled(flag);
                        reply.writeNoException();
                        return true;
                    // Code 32 reads one int as a boolean.
                    case TRANSACTION_setBluetoothDisable:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        if (data.readInt() != 0) {
                            flag = true;
                        }
                        setBluetoothDisable(flag);
                        reply.writeNoException();
                        return true;
                    // Code 33 reads one int as a boolean.
                    case TRANSACTION_setBluetoothDataTransferDisable:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        if (data.readInt() != 0) {
                            flag = true;
                        }
                        setBluetoothDataTransferDisable(flag);
                        reply.writeNoException();
                        return true;
                    // Code 34 reads one int as a boolean.
                    case TRANSACTION_setRestoreFactoryDisabled:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        if (data.readInt() != 0) {
                            flag = true;
                        }
                        setRestoreFactoryDisabled(flag);
                        reply.writeNoException();
                        return true;
                    // Code 35 has no arguments and no result.
                    case TRANSACTION_factoryReset:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        factoryReset();
                        reply.writeNoException();
                        return true;
                    // Code 36 writes a boolean result as 1 or 0.
                    case TRANSACTION_isSupportEyeComfort:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        boolean supportEyeComfort = isSupportEyeComfort();
                        reply.writeNoException();
                        reply.writeInt(supportEyeComfort ? 1 : 0);
                        return true;
                    // Code 37 reads one int as a boolean.
                    case TRANSACTION_turnOnEyeComfort:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        if (data.readInt() != 0) {
                            flag = true;
                        }
                        turnOnEyeComfort(flag);
                        reply.writeNoException();
                        return true;
                    // Code 38 writes a boolean result as 1 or 0.
                    case TRANSACTION_isEyeComfortTurnedOn:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        boolean eyeComfortTurnedOn = isEyeComfortTurnedOn();
                        reply.writeNoException();
                        reply.writeInt(eyeComfortTurnedOn ? 1 : 0);
                        return true;
                    // Code 39 is the only case that reads a long.
                    case TRANSACTION_setSysTime:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        // readLong mirrors the Proxy's writeLong. An int read here would consume
                        // only half the value and return the wrong number.
                        setSysTime(data.readLong());
                        reply.writeNoException();
                        return true;
                    // Code 40 takes a list and writes no result.
                    case TRANSACTION_addNetworkList:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        addNetworkList(data.createStringArrayList());
                        reply.writeNoException();
                        return true;
                    // Code 41 has no arguments.
                    case TRANSACTION_clearNetworkList:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        clearNetworkList();
                        reply.writeNoException();
                        return true;
                    // Code 42 writes a list result.
                    case TRANSACTION_getNetworkList:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        List<String> networkList = getNetworkList();
                        reply.writeNoException();
                        reply.writeStringList(networkList);
                        return true;
                    // Code 43 takes a list and writes no result.
                    case TRANSACTION_addNetworkAccessAppList:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        addNetworkAccessAppList(data.createStringArrayList());
                        reply.writeNoException();
                        return true;
                    // Code 44 has no arguments.
                    case TRANSACTION_clearNetworkAccessAppList:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        clearNetworkAccessAppList();
                        reply.writeNoException();
                        return true;
                    // Code 45 writes a list result.
                    case TRANSACTION_getNetworkAccessAppList:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        List<String> networkAccessAppList = getNetworkAccessAppList();
                        reply.writeNoException();
                        reply.writeStringList(networkAccessAppList);
                        return true;
                    // Code 46 takes a list and writes no result.
                    case TRANSACTION_addDisallowedUninstallPackages:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        addDisallowedUninstallPackages(data.createStringArrayList());
                        reply.writeNoException();
                        return true;
                    // Code 47 takes a list and writes no result.
                    case TRANSACTION_removeDisallowedUninstallPackages:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        removeDisallowedUninstallPackages(data.createStringArrayList());
                        reply.writeNoException();
                        return true;
                    // Code 48 writes a list result.
                    case TRANSACTION_getDisallowedUninstallPackageList:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        List<String> disallowedUninstallPackageList = getDisallowedUninstallPackageList();
                        reply.writeNoException();
                        reply.writeStringList(disallowedUninstallPackageList);
                        return true;
                    // Code 49 reads one int as a boolean.
                    case TRANSACTION_setScreenCaptureDisabled:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        if (data.readInt() != 0) {
                            flag = true;
                        }
                        setScreenCaptureDisabled(flag);
                        reply.writeNoException();
                        return true;
                    // Code 50 writes one string, which may be null.
                    case TRANSACTION_getMac:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        String mac = getMac();
                        reply.writeNoException();
                        reply.writeString(mac);
                        return true;
                    // Code 51 writes one string, which may be null.
                    case TRANSACTION_getSn:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        String sn = getSn();
                        reply.writeNoException();
                        reply.writeString(sn);
                        return true;
                    // Code 52 reads nothing and writes only the header.
                    case TRANSACTION_extra:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        extra();
                        reply.writeNoException();
                        return true;
                    // Code 53 reads one int as a boolean.
                    case TRANSACTION_setBluetoothNameModify:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        if (data.readInt() != 0) {
                            flag = true;
                        }
                        setBluetoothNameModify(flag);
                        reply.writeNoException();
                        return true;
                    // Codes 54 through 60 are all boolean getters with the same shape as code 1.
                    case TRANSACTION_isAdbTurnOn:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        boolean adbTurnOn = isAdbTurnOn();
                        reply.writeNoException();
                        reply.writeInt(adbTurnOn ? 1 : 0);
                        return true;
                    case TRANSACTION_isUSBDataDisabled:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        boolean usbDataDisabled = isUSBDataDisabled();
                        reply.writeNoException();
                        reply.writeInt(usbDataDisabled ? 1 : 0);
                        return true;
                    case TRANSACTION_isUSBOtgDisabled:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        boolean usbOtgDisabled = isUSBOtgDisabled();
                        reply.writeNoException();
                        reply.writeInt(usbOtgDisabled ? 1 : 0);
                        return true;
                    case TRANSACTION_isExternalStorageDisabled:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        boolean externalStorageDisabled = isExternalStorageDisabled();
                        reply.writeNoException();
                        reply.writeInt(externalStorageDisabled ? 1 : 0);
                        return true;
                    case TRANSACTION_isBluetoothDisabled:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        boolean bluetoothDisabled = isBluetoothDisabled();
                        reply.writeNoException();
                        reply.writeInt(bluetoothDisabled ? 1 : 0);
                        return true;
                    case TRANSACTION_isBluetoothDataTransferDisabled:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        boolean bluetoothDataTransferDisabled = isBluetoothDataTransferDisabled();
                        reply.writeNoException();
                        reply.writeInt(bluetoothDataTransferDisabled ? 1 : 0);
                        return true;
                    case TRANSACTION_isBluetoothNameModify:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        boolean bluetoothNameModify = isBluetoothNameModify();
                        reply.writeNoException();
                        reply.writeInt(bluetoothNameModify ? 1 : 0);
                        return true;
                    // Code 61 has no arguments and no result.
                    case TRANSACTION_onCreate:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        onCreate();
                        reply.writeNoException();
                        return true;
                    // Code 62 has no arguments and no result.
                    case TRANSACTION_onClose:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        onClose();
                        reply.writeNoException();
                        return true;
                    // Code 63 is the last boolean getter.
                    case TRANSACTION_isInstallSourceDisabled:
                        data.enforceInterface(IGuard.DESCRIPTOR);
                        boolean installSourceDisabled = isInstallSourceDisabled();
                        reply.writeNoException();
                        reply.writeInt(installSourceDisabled ? 1 : 0);
                        return true;
                    // Codes with no case here, such as any above 63, go to Binder.onTransact. Its
                    // false return for an unknown code is what lets a Proxy turn to the default
                    // implementation.
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
            }
            // Reached only for INTERFACE_TRANSACTION. The reply holds just the descriptor string,
            // with no exception header before it.
            reply.writeString(IGuard.DESCRIPTOR);
            // Returning true tells the binder layer that the code was handled.
            return true;
        }

        private static class Proxy implements IGuard {
            /**
             * Shared by every Proxy in the process and set through Stub.setDefaultImpl. While it
             * is null, every call reads the remote reply even when transact returned false.
             */
            public static IGuard sDefaultImpl;
            /**
             * The binder that every transaction goes to. It is fixed at construction.
             */
            private IBinder mRemote;

            /**
             * Only asInterface creates a Proxy, and only after ruling out a local object.
             */
            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            /**
             * Answers locally, with no transaction, the same string that the Stub writes back for
             * INTERFACE_TRANSACTION.
             */
            public String getInterfaceDescriptor() {
                return IGuard.DESCRIPTOR;
            }

            /**
             * Returns the remote binder, not this object, so the binder a caller gets back matches
             * the one asInterface was given.
             */
            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * The result arrives after the header as an int.
             */
            @Override // net.daltatra.guard.IGuard
            public boolean isMdmDevice() throws RemoteException {
                // Both parcels come from a pool through obtain and must go back through recycle.
                // The finally block does that on every exit, including the early return to the
                // default implementation.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The result stays false unless a nonzero int is read.
                    boolean result = false;
                    // The token must be written first, because the Stub's enforceInterface reads
                    // it before any argument.
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    // The remote returns false only when its onTransact did not handle the code,
                    // which is what a peer without this method does. Only then, and only if a
                    // default has been registered, is the call served locally. In that case the
                    // reply parcel is never read. With no default registered, the code goes on to
                    // read the reply as usual.
                    if (!this.mRemote.transact(Stub.TRANSACTION_isMdmDevice, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        // The fallback's answer is returned as is, and finally still recycles both
                        // parcels.
                        return Stub.getDefaultImpl().isMdmDevice();
                    }
                    // readException rethrows an exception that the service side recorded in the
                    // reply header. Otherwise it leaves the read position at the result.
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    // After recycling, neither parcel may be used again, which is why nothing
                    // reads the parcels past this point.
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The boolean is sent as 1 or 0, the form the Stub's nonzero test expects.
             */
            @Override // net.daltatra.guard.IGuard
            public void setHomeButtonDisabled(boolean value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    data.writeInt(value ? 1 : 0);
                    // For void calls the test is the mirror image of the getters' test. A handled
                    // transaction, or no registered default, both lead to readException. Only an
                    // unhandled code with a default present runs the fallback, and it is passed
                    // the original argument rather than anything from the parcel.
                    if (this.mRemote.transact(Stub.TRANSACTION_setHomeButtonDisabled, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().setHomeButtonDisabled(value);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 3. It uses the same flag encoding and fallback test as setHomeButtonDisabled.
             */
            @Override // net.daltatra.guard.IGuard
            public void setTaskButtonDisabled(boolean value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    data.writeInt(value ? 1 : 0);
                    // A transact that throws skips both branches, and the exception propagates to
                    // the caller after finally recycles the parcels.
                    if (this.mRemote.transact(Stub.TRANSACTION_setTaskButtonDisabled, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().setTaskButtonDisabled(value);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 4, with a single flag argument.
             */
            @Override // net.daltatra.guard.IGuard
            public void setStatusBarDisabled(boolean value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    data.writeInt(value ? 1 : 0);
                    if (this.mRemote.transact(Stub.TRANSACTION_setStatusBarDisabled, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().setStatusBarDisabled(value);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 5, with a single flag argument.
             */
            @Override // net.daltatra.guard.IGuard
            public void setNotificationDisabled(boolean value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    data.writeInt(value ? 1 : 0);
                    if (this.mRemote.transact(Stub.TRANSACTION_setNotificationDisabled, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().setNotificationDisabled(value);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * writeStringList accepts null, in which case the Stub passes null, not an empty list,
             * to setCustomSettingsMenu.
             */
            @Override // net.daltatra.guard.IGuard
            public void setCustomSettingsMenu(List<String> list) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    data.writeStringList(list);
                    if (this.mRemote.transact(Stub.TRANSACTION_setCustomSettingsMenu, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        // The fallback receives the caller's own list object, not a copy decoded
                        // from the parcel.
                        Stub.getDefaultImpl().setCustomSettingsMenu(list);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 7, with a single flag argument.
             */
            @Override // net.daltatra.guard.IGuard
            public void setEnterAppDetailDisabled(boolean value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    data.writeInt(value ? 1 : 0);
                    if (this.mRemote.transact(Stub.TRANSACTION_setEnterAppDetailDisabled, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().setEnterAppDetailDisabled(value);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The writes below fix the argument order the Stub reads in: package name, then class
             * name. Both strings may be null.
             */
            @Override // net.daltatra.guard.IGuard
            public void setDefaultLauncher(String packageName, String className) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeString(className);
                    // The transact is sent with flags 0, so the call is two-way and this thread
                    // waits for the reply.
                    if (this.mRemote.transact(Stub.TRANSACTION_setDefaultLauncher, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        // The fallback gets both strings in their original order.
                        Stub.getDefaultImpl().setDefaultLauncher(packageName, className);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Only the token is sent.
             */
            @Override // net.daltatra.guard.IGuard
            public void clearDefaultLauncher() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    // Nothing follows the token in the data parcel.
                    if (this.mRemote.transact(Stub.TRANSACTION_clearDefaultLauncher, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().clearDefaultLauncher();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The package name is sent as a string and may be null.
             */
            @Override // net.daltatra.guard.IGuard
            public void installPackage(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    data.writeString(packageName);
                    if (this.mRemote.transact(Stub.TRANSACTION_installPackage, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        // The fallback receives the same string reference the caller passed.
                        Stub.getDefaultImpl().installPackage(packageName);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The package name is sent as a string and may be null.
             */
            @Override // net.daltatra.guard.IGuard
            public void uninstallPackage(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    data.writeString(packageName);
                    if (this.mRemote.transact(Stub.TRANSACTION_uninstallPackage, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        // The fallback receives the same string reference the caller passed.
                        Stub.getDefaultImpl().uninstallPackage(packageName);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The list is written as given; null stays null on the service side.
             */
            @Override // net.daltatra.guard.IGuard
            public void setSuperWhiteList(List<String> list) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    data.writeStringList(list);
                    if (this.mRemote.transact(Stub.TRANSACTION_setSuperWhiteList, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        // The fallback receives the caller's list unchanged.
                        Stub.getDefaultImpl().setSuperWhiteList(list);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * This is the only list mutator with a result. The result is an int after the header,
             * and nonzero means true.
             */
            @Override // net.daltatra.guard.IGuard
            public boolean removeSuperWhiteList(List<String> list) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    boolean result = false;
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    data.writeStringList(list);
                    // Unlike the void calls, here the fallback's boolean is returned directly and
                    // the reply is never read.
                    if (!this.mRemote.transact(Stub.TRANSACTION_removeSuperWhiteList, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().removeSuperWhiteList(list);
                    }
                    reply.readException();
                    // The Stub writes 1 or 0 here, so any nonzero int reads as true.
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * It takes no arguments; the list is built fresh from the reply on every call.
             */
            @Override // net.daltatra.guard.IGuard
            public List<String> getSuperWhiteList() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getSuperWhiteList, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getSuperWhiteList();
                    }
                    reply.readException();
                    // createStringArrayList returns null for a null list written by the Stub, so a
                    // caller must check before iterating.
                    return reply.createStringArrayList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * A null list reaches the service as null.
             */
            @Override // net.daltatra.guard.IGuard
            public void addInstallPackageWhiteList(List<String> list) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    data.writeStringList(list);
                    if (this.mRemote.transact(Stub.TRANSACTION_addInstallPackageWhiteList, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().addInstallPackageWhiteList(list);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * A null list reaches the service as null.
             */
            @Override // net.daltatra.guard.IGuard
            public void removeInstallPackageWhiteList(List<String> list) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    data.writeStringList(list);
                    if (this.mRemote.transact(Stub.TRANSACTION_removeInstallPackageWhiteList, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().removeInstallPackageWhiteList(list);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 17. It handles the list reply the same way as getSuperWhiteList.
             */
            @Override // net.daltatra.guard.IGuard
            public List<String> getInstallPackageWhiteList() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getInstallPackageWhiteList, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getInstallPackageWhiteList();
                    }
                    reply.readException();
                    // The result is a new ArrayList on each call. Changing it has no effect on the
                    // service.
                    return reply.createStringArrayList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * A null list reaches the service as null.
             */
            @Override // net.daltatra.guard.IGuard
            public void addDisallowedRunningApp(List<String> list) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    data.writeStringList(list);
                    if (this.mRemote.transact(Stub.TRANSACTION_addDisallowedRunningApp, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        // The fallback receives the caller's list unchanged.
                        Stub.getDefaultImpl().addDisallowedRunningApp(list);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * A null list reaches the service as null.
             */
            @Override // net.daltatra.guard.IGuard
            public void removeDisallowedRunningApp(List<String> list) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    data.writeStringList(list);
                    if (this.mRemote.transact(Stub.TRANSACTION_removeDisallowedRunningApp, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        // The fallback receives the caller's list unchanged.
                        Stub.getDefaultImpl().removeDisallowedRunningApp(list);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 20. The list reply is handled the same way as the other getters.
             */
            @Override // net.daltatra.guard.IGuard
            public List<String> getDisallowedRunningApp() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getDisallowedRunningApp, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getDisallowedRunningApp();
                    }
                    reply.readException();
                    // The result may be null, so a caller must check before iterating.
                    return reply.createStringArrayList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * A null list is passed through as null.
             */
            @Override // net.daltatra.guard.IGuard
            public void disableInstallSource(List<String> list) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    data.writeStringList(list);
                    if (this.mRemote.transact(Stub.TRANSACTION_disableInstallSource, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        // The fallback receives the caller's list unchanged.
                        Stub.getDefaultImpl().disableInstallSource(list);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * It takes no arguments, so the data parcel holds only the token.
             */
            @Override // net.daltatra.guard.IGuard
            public void enableInstallPackage() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    // Only the token is written before the call.
                    if (this.mRemote.transact(Stub.TRANSACTION_enableInstallPackage, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().enableInstallPackage();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 23. The list reply is handled the same way as the other getters.
             */
            @Override // net.daltatra.guard.IGuard
            public List<String> getInstallPackageSourceWhiteList() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getInstallPackageSourceWhiteList, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getInstallPackageSourceWhiteList();
                    }
                    reply.readException();
                    // The result is a fresh ArrayList on each call, or null.
                    return reply.createStringArrayList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The path goes out as a string and a string comes back; either may be null.
             */
            @Override // net.daltatra.guard.IGuard
            public String captureScreenByPath(String path) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    data.writeString(path);
                    if (!this.mRemote.transact(Stub.TRANSACTION_captureScreenByPath, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        // The fallback is given the caller's original path string.
                        return Stub.getDefaultImpl().captureScreenByPath(path);
                    }
                    reply.readException();
                    // A null written by the Stub is read back as null.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The bitmap crosses whole inside the reply parcel.
             */
            @Override // net.daltatra.guard.IGuard
            public Bitmap captureScreenByBitmap() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_captureScreenByBitmap, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().captureScreenByBitmap();
                    }
                    reply.readException();
                    // The marker decides the result. A 0 gives null without touching CREATOR, and
                    // anything else reads a Bitmap from the rest of the reply, which builds a new
                    // object.
                    return reply.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * This call blocks until the service's shutdownDevice returns, or until transact
             * throws.
             */
            @Override // net.daltatra.guard.IGuard
            public void shutdownDevice() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    // Flags 0 makes this a two-way call. transact does not return until the Stub's
                    // case has finished and written its reply.
                    if (this.mRemote.transact(Stub.TRANSACTION_shutdownDevice, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().shutdownDevice();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The package name is sent as a string and may be null.
             */
            @Override // net.daltatra.guard.IGuard
            public void killApplicationProcess(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    data.writeString(packageName);
                    if (this.mRemote.transact(Stub.TRANSACTION_killApplicationProcess, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        // The fallback receives the same string reference the caller passed.
                        Stub.getDefaultImpl().killApplicationProcess(packageName);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The flag is sent as 1 or 0.
             */
            @Override // net.daltatra.guard.IGuard
            public void turnOnUsbDebugMode(boolean value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    // The Stub decodes this int through its shared flag, so any nonzero value
                    // would mean true. Only 1 and 0 are ever written.
                    data.writeInt(value ? 1 : 0);
                    if (this.mRemote.transact(Stub.TRANSACTION_turnOnUsbDebugMode, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().turnOnUsbDebugMode(value);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 29, with a single flag argument.
             */
            @Override // net.daltatra.guard.IGuard
            public void setUSBDataDisabled(boolean value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    data.writeInt(value ? 1 : 0);
                    if (this.mRemote.transact(Stub.TRANSACTION_setUSBDataDisabled, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().setUSBDataDisabled(value);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 30, with a single flag argument.
             */
            @Override // net.daltatra.guard.IGuard
            public void setUSBOtgDisabled(boolean value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    data.writeInt(value ? 1 : 0);
                    if (this.mRemote.transact(Stub.TRANSACTION_setUSBOtgDisabled, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().setUSBOtgDisabled(value);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 31, with a single flag argument.
             */
            @Override // net.daltatra.guard.IGuard
            public void setExternalStorageDisabled(boolean value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    data.writeInt(value ? 1 : 0);
                    if (this.mRemote.transact(Stub.TRANSACTION_setExternalStorageDisabled, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().setExternalStorageDisabled(value);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 32, with a single flag argument.
             */
            @Override // net.daltatra.guard.IGuard
            public void setBluetoothDisable(boolean value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    data.writeInt(value ? 1 : 0);
                    if (this.mRemote.transact(Stub.TRANSACTION_setBluetoothDisable, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().setBluetoothDisable(value);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 33, with a single flag argument.
             */
            @Override // net.daltatra.guard.IGuard
            public void setBluetoothDataTransferDisable(boolean value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    data.writeInt(value ? 1 : 0);
                    if (this.mRemote.transact(Stub.TRANSACTION_setBluetoothDataTransferDisable, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().setBluetoothDataTransferDisable(value);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 34, with a single flag argument.
             */
            @Override // net.daltatra.guard.IGuard
            public void setRestoreFactoryDisabled(boolean value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    data.writeInt(value ? 1 : 0);
                    if (this.mRemote.transact(Stub.TRANSACTION_setRestoreFactoryDisabled, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().setRestoreFactoryDisabled(value);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Like shutdownDevice, this call blocks until the remote call returns or throws.
             */
            @Override // net.daltatra.guard.IGuard
            public void factoryReset() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    // Only the token travels, and the reply carries just the header.
                    if (this.mRemote.transact(Stub.TRANSACTION_factoryReset, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().factoryReset();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 36. The boolean arrives as an int, and nonzero means true.
             */
            @Override // net.daltatra.guard.IGuard
            public boolean isSupportEyeComfort() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    boolean result = false;
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_isSupportEyeComfort, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isSupportEyeComfort();
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 37, with a single flag argument.
             */
            @Override // net.daltatra.guard.IGuard
            public void turnOnEyeComfort(boolean value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    data.writeInt(value ? 1 : 0);
                    if (this.mRemote.transact(Stub.TRANSACTION_turnOnEyeComfort, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().turnOnEyeComfort(value);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 38. The boolean arrives as an int, and nonzero means true.
             */
            @Override // net.daltatra.guard.IGuard
            public boolean isEyeComfortTurnedOn() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    boolean result = false;
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_isEyeComfortTurnedOn, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isEyeComfortTurnedOn();
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The value goes out with writeLong, so all 64 bits reach the Stub unchanged.
             */
            @Override // net.daltatra.guard.IGuard
            public void setSysTime(long time) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    data.writeLong(time);
                    if (this.mRemote.transact(Stub.TRANSACTION_setSysTime, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        // The fallback receives the original long.
                        Stub.getDefaultImpl().setSysTime(time);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * A null list reaches the service as null.
             */
            @Override // net.daltatra.guard.IGuard
            public void addNetworkList(List<String> list) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    data.writeStringList(list);
                    if (this.mRemote.transact(Stub.TRANSACTION_addNetworkList, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        // The fallback receives the caller's list unchanged.
                        Stub.getDefaultImpl().addNetworkList(list);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Only the token is sent.
             */
            @Override // net.daltatra.guard.IGuard
            public void clearNetworkList() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    // Only the token travels.
                    if (this.mRemote.transact(Stub.TRANSACTION_clearNetworkList, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().clearNetworkList();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 42. The list reply is handled the same way as the other getters.
             */
            @Override // net.daltatra.guard.IGuard
            public List<String> getNetworkList() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getNetworkList, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getNetworkList();
                    }
                    reply.readException();
                    // The result is a fresh ArrayList, or null.
                    return reply.createStringArrayList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * A null list reaches the service as null.
             */
            @Override // net.daltatra.guard.IGuard
            public void addNetworkAccessAppList(List<String> list) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    data.writeStringList(list);
                    if (this.mRemote.transact(Stub.TRANSACTION_addNetworkAccessAppList, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        // The fallback receives the caller's list unchanged.
                        Stub.getDefaultImpl().addNetworkAccessAppList(list);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Only the token is sent.
             */
            @Override // net.daltatra.guard.IGuard
            public void clearNetworkAccessAppList() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    // Only the token travels.
                    if (this.mRemote.transact(Stub.TRANSACTION_clearNetworkAccessAppList, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().clearNetworkAccessAppList();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 45. The list reply is handled the same way as the other getters.
             */
            @Override // net.daltatra.guard.IGuard
            public List<String> getNetworkAccessAppList() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getNetworkAccessAppList, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getNetworkAccessAppList();
                    }
                    reply.readException();
                    // The result is a fresh ArrayList, or null.
                    return reply.createStringArrayList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * A null list reaches the service as null.
             */
            @Override // net.daltatra.guard.IGuard
            public void addDisallowedUninstallPackages(List<String> list) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    data.writeStringList(list);
                    if (this.mRemote.transact(Stub.TRANSACTION_addDisallowedUninstallPackages, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        // The fallback receives the caller's list unchanged.
                        Stub.getDefaultImpl().addDisallowedUninstallPackages(list);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * A null list reaches the service as null.
             */
            @Override // net.daltatra.guard.IGuard
            public void removeDisallowedUninstallPackages(List<String> list) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    data.writeStringList(list);
                    if (this.mRemote.transact(Stub.TRANSACTION_removeDisallowedUninstallPackages, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        // The fallback receives the caller's list unchanged.
                        Stub.getDefaultImpl().removeDisallowedUninstallPackages(list);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 48. The list reply is handled the same way as the other getters.
             */
            @Override // net.daltatra.guard.IGuard
            public List<String> getDisallowedUninstallPackageList() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getDisallowedUninstallPackageList, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getDisallowedUninstallPackageList();
                    }
                    reply.readException();
                    // The result is a fresh ArrayList, or null.
                    return reply.createStringArrayList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 49, with a single flag argument.
             */
            @Override // net.daltatra.guard.IGuard
            public void setScreenCaptureDisabled(boolean value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    data.writeInt(value ? 1 : 0);
                    if (this.mRemote.transact(Stub.TRANSACTION_setScreenCaptureDisabled, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().setScreenCaptureDisabled(value);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The string read back may be null.
             */
            @Override // net.daltatra.guard.IGuard
            public String getMac() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getMac, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        // When the peer leaves code 50 unhandled, the fallback's string, possibly
                        // null, is returned directly.
                        return Stub.getDefaultImpl().getMac();
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The string read back may be null.
             */
            @Override // net.daltatra.guard.IGuard
            public String getSn() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getSn, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        // When the peer leaves code 51 unhandled, the fallback's string, possibly
                        // null, is returned directly.
                        return Stub.getDefaultImpl().getSn();
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * It carries no arguments and no result, only the token and the exception header.
             */
            @Override // net.daltatra.guard.IGuard
            public void extra() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    // Code 52. Neither branch touches the parcels beyond the header.
                    if (this.mRemote.transact(Stub.TRANSACTION_extra, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().extra();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 53, with a single flag argument.
             */
            @Override // net.daltatra.guard.IGuard
            public void setBluetoothNameModify(boolean value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    data.writeInt(value ? 1 : 0);
                    if (this.mRemote.transact(Stub.TRANSACTION_setBluetoothNameModify, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().setBluetoothNameModify(value);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 54. The boolean arrives as an int, and nonzero means true.
             */
            @Override // net.daltatra.guard.IGuard
            public boolean isAdbTurnOn() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    boolean result = false;
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_isAdbTurnOn, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isAdbTurnOn();
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 55. The boolean arrives as an int, and nonzero means true.
             */
            @Override // net.daltatra.guard.IGuard
            public boolean isUSBDataDisabled() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    boolean result = false;
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_isUSBDataDisabled, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isUSBDataDisabled();
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 56. The boolean arrives as an int, and nonzero means true.
             */
            @Override // net.daltatra.guard.IGuard
            public boolean isUSBOtgDisabled() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    boolean result = false;
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_isUSBOtgDisabled, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isUSBOtgDisabled();
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 57. The boolean arrives as an int, and nonzero means true.
             */
            @Override // net.daltatra.guard.IGuard
            public boolean isExternalStorageDisabled() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    boolean result = false;
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_isExternalStorageDisabled, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isExternalStorageDisabled();
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 58. The boolean arrives as an int, and nonzero means true.
             */
            @Override // net.daltatra.guard.IGuard
            public boolean isBluetoothDisabled() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    boolean result = false;
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_isBluetoothDisabled, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isBluetoothDisabled();
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 59. The boolean arrives as an int, and nonzero means true.
             */
            @Override // net.daltatra.guard.IGuard
            public boolean isBluetoothDataTransferDisabled() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    boolean result = false;
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_isBluetoothDataTransferDisabled, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isBluetoothDataTransferDisabled();
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 60. The boolean arrives as an int, and nonzero means true.
             */
            @Override // net.daltatra.guard.IGuard
            public boolean isBluetoothNameModify() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    boolean result = false;
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_isBluetoothNameModify, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isBluetoothNameModify();
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * It is an ordinary remote call, with only the token and header on the wire.
             */
            @Override // net.daltatra.guard.IGuard
            public void onCreate() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    if (this.mRemote.transact(Stub.TRANSACTION_onCreate, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        // The fallback is called only when the peer leaves code 61 unhandled.
                        Stub.getDefaultImpl().onCreate();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * It is an ordinary remote call, with only the token and header on the wire.
             */
            @Override // net.daltatra.guard.IGuard
            public void onClose() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    if (this.mRemote.transact(Stub.TRANSACTION_onClose, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        // The fallback is called only when the peer leaves code 62 unhandled.
                        Stub.getDefaultImpl().onClose();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The result is an int after the header, and nonzero means true.
             */
            @Override // net.daltatra.guard.IGuard
            public boolean isInstallSourceDisabled() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    boolean result = false;
                    data.writeInterfaceToken(IGuard.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_isInstallSourceDisabled, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        // The fallback is called only when the peer leaves code 63 unhandled.
                        return Stub.getDefaultImpl().isInstallSourceDisabled();
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Registers the process-wide fallback at most once. A call after a successful one throws
         * IllegalStateException, even when its argument is null. A null argument on an empty slot
         * returns false and leaves the slot empty, so a later non-null call still succeeds.
         */
        public static boolean setDefaultImpl(IGuard impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Every Proxy method reads this after a transact that returned false. Null means there is
         * no fallback.
         */
        public static IGuard getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * Implementation whose void methods do nothing and whose other methods return null or false,
     * asBinder included. As a member class of an interface it is implicitly public and static.
     */
    class Default implements IGuard {
        @Override
        public void addDisallowedRunningApp(List<String> list) throws RemoteException {
        }

        @Override
        public void addDisallowedUninstallPackages(List<String> list) throws RemoteException {
        }

        @Override
        public void addInstallPackageWhiteList(List<String> list) throws RemoteException {
        }

        @Override
        public void addNetworkAccessAppList(List<String> list) throws RemoteException {
        }

        @Override
        public void addNetworkList(List<String> list) throws RemoteException {
        }

        /**
         * Returns null, so no binder stands behind this object.
         */
        @Override
        public IBinder asBinder() {
            return null;
        }

        /**
         * Returns null, the same value a Proxy returns when the Stub writes marker 0.
         */
        @Override
        public Bitmap captureScreenByBitmap() throws RemoteException {
            return null;
        }

        /**
         * Returns null for any path, including null.
         */
        @Override
        public String captureScreenByPath(String path) throws RemoteException {
            return null;
        }

        @Override
        public void clearDefaultLauncher() throws RemoteException {
        }

        @Override
        public void clearNetworkAccessAppList() throws RemoteException {
        }

        @Override
        public void clearNetworkList() throws RemoteException {
        }

        @Override
        public void disableInstallSource(List<String> list) throws RemoteException {
        }

        @Override
        public void enableInstallPackage() throws RemoteException {
        }

        @Override
        public void extra() throws RemoteException {
        }

        /**
         * Does nothing and returns at once.
         */
        @Override
        public void factoryReset() throws RemoteException {
        }

        /**
         * Returns null rather than an empty list, so a caller that iterates must check for null,
         * as it must with a Proxy result.
         */
        @Override
        public List<String> getDisallowedRunningApp() throws RemoteException {
            return null;
        }

        /**
         * Returns null, like the other list getters here.
         */
        @Override
        public List<String> getDisallowedUninstallPackageList() throws RemoteException {
            return null;
        }

        /**
         * Returns null.
         */
        @Override
        public List<String> getInstallPackageSourceWhiteList() throws RemoteException {
            return null;
        }

        /**
         * Returns null.
         */
        @Override
        public List<String> getInstallPackageWhiteList() throws RemoteException {
            return null;
        }

        /**
         * Returns null, the same as a Proxy reading a null string.
         */
        @Override
        public String getMac() throws RemoteException {
            return null;
        }

        /**
         * Returns null.
         */
        @Override
        public List<String> getNetworkAccessAppList() throws RemoteException {
            return null;
        }

        /**
         * Returns null.
         */
        @Override
        public List<String> getNetworkList() throws RemoteException {
            return null;
        }

        /**
         * Returns null.
         */
        @Override
        public String getSn() throws RemoteException {
            return null;
        }

        /**
         * Returns null.
         */
        @Override
        public List<String> getSuperWhiteList() throws RemoteException {
            return null;
        }

        @Override
        public void installPackage(String packageName) throws RemoteException {
        }

        /**
         * Returns false, which is also what a Proxy reads when the Stub writes 0.
         */
        @Override
        public boolean isAdbTurnOn() throws RemoteException {
            return false;
        }

        /**
         * Returns false.
         */
        @Override
        public boolean isBluetoothDataTransferDisabled() throws RemoteException {
            return false;
        }

        /**
         * Returns false.
         */
        @Override
        public boolean isBluetoothDisabled() throws RemoteException {
            return false;
        }

        /**
         * Returns false.
         */
        @Override
        public boolean isBluetoothNameModify() throws RemoteException {
            return false;
        }

        /**
         * Returns false.
         */
        @Override
        public boolean isExternalStorageDisabled() throws RemoteException {
            return false;
        }

        /**
         * Returns false.
         */
        @Override
        public boolean isEyeComfortTurnedOn() throws RemoteException {
            return false;
        }

        /**
         * Returns false.
         */
        @Override
        public boolean isInstallSourceDisabled() throws RemoteException {
            return false;
        }

        /**
         * Returns false.
         */
        @Override
        public boolean isMdmDevice() throws RemoteException {
            return false;
        }

        /**
         * Returns false.
         */
        @Override
        public boolean isSupportEyeComfort() throws RemoteException {
            return false;
        }

        /**
         * Returns false.
         */
        @Override
        public boolean isUSBDataDisabled() throws RemoteException {
            return false;
        }

        /**
         * Returns false.
         */
        @Override
        public boolean isUSBOtgDisabled() throws RemoteException {
            return false;
        }

        @Override
        public void killApplicationProcess(String packageName) throws RemoteException {
        }

        /**
         * Does nothing.
         */
        @Override
        public void onClose() throws RemoteException {
        }

        /**
         * Does nothing.
         */
        @Override
        public void onCreate() throws RemoteException {
        }

        @Override
        public void removeDisallowedRunningApp(List<String> list) throws RemoteException {
        }

        @Override
        public void removeDisallowedUninstallPackages(List<String> list) throws RemoteException {
        }

        @Override
        public void removeInstallPackageWhiteList(List<String> list) throws RemoteException {
        }

        /**
         * Returns false whatever list is passed, null included.
         */
        @Override
        public boolean removeSuperWhiteList(List<String> list) throws RemoteException {
            return false;
        }

        @Override
        public void setBluetoothDataTransferDisable(boolean value) throws RemoteException {
        }

        @Override
        public void setBluetoothDisable(boolean value) throws RemoteException {
        }

        @Override
        public void setBluetoothNameModify(boolean value) throws RemoteException {
        }

        @Override
        public void setCustomSettingsMenu(List<String> list) throws RemoteException {
        }

        @Override
        public void setDefaultLauncher(String packageName, String className) throws RemoteException {
        }

        @Override
        public void setEnterAppDetailDisabled(boolean value) throws RemoteException {
        }

        @Override
        public void setExternalStorageDisabled(boolean value) throws RemoteException {
        }

        @Override
        public void setHomeButtonDisabled(boolean value) throws RemoteException {
        }

        @Override
        public void setNotificationDisabled(boolean value) throws RemoteException {
        }

        @Override
        public void setRestoreFactoryDisabled(boolean value) throws RemoteException {
        }

        @Override
        public void setScreenCaptureDisabled(boolean value) throws RemoteException {
        }

        @Override
        public void setStatusBarDisabled(boolean value) throws RemoteException {
        }

        @Override
        public void setSuperWhiteList(List<String> list) throws RemoteException {
        }

        /**
         * Ignores the time value.
         */
        @Override
        public void setSysTime(long time) throws RemoteException {
        }

        @Override
        public void setTaskButtonDisabled(boolean value) throws RemoteException {
        }

        @Override
        public void setUSBDataDisabled(boolean value) throws RemoteException {
        }

        @Override
        public void setUSBOtgDisabled(boolean value) throws RemoteException {
        }

        /**
         * Returns without doing anything.
         */
        @Override
        public void shutdownDevice() throws RemoteException {
        }

        @Override
        public void turnOnEyeComfort(boolean value) throws RemoteException {
        }

        @Override
        public void turnOnUsbDebugMode(boolean value) throws RemoteException {
        }

        /**
         * Ignores the package name.
         */
        @Override
        public void uninstallPackage(String packageName) throws RemoteException {
        }
    }
}
