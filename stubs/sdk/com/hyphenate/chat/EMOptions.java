// Stand-in for the Hyphenate IM SDK: the options handed to EMClient.init (the in-memory stand-in needs none).
package com.hyphenate.chat;

public class EMOptions {
}
