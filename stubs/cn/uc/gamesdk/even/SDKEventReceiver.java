/*
 * Stand-in for the UC game SDK: the base class of an event receiver, whose @Subscribe methods get
 * the SDK's events.
 */
package cn.uc.gamesdk.even;

public abstract class SDKEventReceiver {
}
