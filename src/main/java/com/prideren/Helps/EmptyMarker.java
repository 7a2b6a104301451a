package com.prideren.Helps;

// 空的标记接口
public interface EmptyMarker {
}
