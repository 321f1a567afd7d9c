// Stand-in for the F.O.X ad-tracking SDK class jp.appAdForce.android.LtvManager (vendor ad tracking,
// replaced by a plain stand-in here): records nothing.
package jp.appAdForce.android;

public class LtvManager {

    public LtvManager(AdManager adManager) {
    }

    public void sendLtvConversion(int conversionId) {
    }
}
