package cn.jiguang.jgssp.adapter.oaid;

public final class R {
}
