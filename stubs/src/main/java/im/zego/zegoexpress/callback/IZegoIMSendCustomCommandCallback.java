// Stand-in for ZEGO Express's room command callback (see ZegoExpressEngine); 0 means sent.
package im.zego.zegoexpress.callback;

public interface IZegoIMSendCustomCommandCallback {
    void onIMSendCustomCommandResult(int errorCode);
}
