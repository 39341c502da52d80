// Stand-in for ZEGO Express's stream mixer task (see ZegoExpressEngine): the app only keeps one to
// stop it; nothing mixes streams here.
package im.zego.zegoexpress.entity;

public class ZegoMixerTask {
}
