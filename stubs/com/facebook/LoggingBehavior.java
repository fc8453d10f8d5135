// Stand-in for the Facebook SDK: what the SDK logs.
package com.facebook;

public enum LoggingBehavior { REQUESTS, INCLUDE_ACCESS_TOKENS, INCLUDE_RAW_RESPONSES, CACHE, DEVELOPER_ERRORS }
