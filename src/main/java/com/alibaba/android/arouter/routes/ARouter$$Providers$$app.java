package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.solneto.wordtovoice.util.JsonServiceImpl;

import java.util.Map;

/** Written by hand: providers found by interface name; the path's group "app" holds the same entry. */
public class ARouter$$Providers$$app implements IProviderGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        // The key is the interface's full name, so a lookup by type finds JsonServiceImpl. The
        // group "app" is written out here rather than taken from the path, so it must agree with
        // the path.
        providers.put("com.alibaba.android.arouter.facade.service.SerializationService",
                RouteMeta.build(RouteType.PROVIDER, JsonServiceImpl.class, "/app/service/json", "app", null, -1, -2147483648));
    }
}
