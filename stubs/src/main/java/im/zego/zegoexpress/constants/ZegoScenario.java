// Stand-in for ZEGO Express's scenario (see ZegoExpressEngine): the values in use.
package im.zego.zegoexpress.constants;

public enum ZegoScenario {
    GENERAL
}
