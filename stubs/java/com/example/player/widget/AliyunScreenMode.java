// Stand-in for the Aliyun player wrapper's AliyunScreenMode (com.example.player, not served by any registry).
package com.example.player.widget;

public enum AliyunScreenMode {
    Small,
    Full
}
