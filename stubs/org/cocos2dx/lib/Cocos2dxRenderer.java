// Stand-in for cocos2d-x's org.cocos2dx.lib.Cocos2dxRenderer (engine not served): renders nothing.
package org.cocos2dx.lib;

public class Cocos2dxRenderer {
}
