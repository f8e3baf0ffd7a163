// Stand-in for JMessage's MessageReceiptStatusChangeEvent (working in-process replacement; no receipts are made here).
package cn.jpush.im.android.api.event;

public class MessageReceiptStatusChangeEvent {
}
