// Stand-in for ShareSDK's (WeChat SDK's) cn.sharesdk.wechat.utils.WXMediaMessage.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public interface IMediaObject {}

    /**
     * Only mediaObject here; WeChat's class also has title, description and thumbData.
     */
    public IMediaObject mediaObject;
}
