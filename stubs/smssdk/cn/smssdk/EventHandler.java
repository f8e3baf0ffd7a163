// Stand-in for SMSSDK's EventHandler (plain stand-in): no SMS event ever happens here.
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
