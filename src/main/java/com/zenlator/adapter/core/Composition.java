/*
 * Declares lookup of an output structure node by its path.
 */
package com.zenlator.adapter.core;

import com.zenlator.adapter.model.StructureNode;

public interface Composition {
    /**
     * 获取节点
     */
    public StructureNode getNode(String path);
}
