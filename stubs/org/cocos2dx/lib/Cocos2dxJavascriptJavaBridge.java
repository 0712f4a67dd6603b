/*
 * Stand-in for the Cocos engine's JavaScript bridge (the engine is not rebuilt): prints the
 * JavaScript it is given instead of evaluating it.
 */
package org.cocos2dx.lib;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String value) {
        // No script runs, unlike the engine.
        System.out.println("JS: " + value);
    }
}
