// Stand-in for cocos2d-x's org.cocos2dx.lib.Cocos2dxHelper (engine not served): only the listener type.
package org.cocos2dx.lib;

public class Cocos2dxHelper {
    public interface Cocos2dxHelperListener {
    }
}
