package com.solneto.xbqcore.base;

/** For screens that have no logic of their own in a ViewModel. */
public class EmptyViewModel extends BaseViewModel {
}
