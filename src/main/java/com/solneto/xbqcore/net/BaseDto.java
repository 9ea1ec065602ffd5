package com.solneto.xbqcore.net;

/** Body of every server call (all calls are POST with a JSON body). */
public class BaseDto {
}
