package app.boost.flow;

/* 类说明：不含成员的标记接口。*/
public interface ItemMarker {
}
