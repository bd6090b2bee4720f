package refresh.api;

//下拉刷新尾部组件
public interface RefreshFooter extends RefreshHeader {

    //重置没有更多数据的状态
    //@param noMoreData 是否有更多数据
    boolean setNoMoreData(boolean noMoreData);
}
