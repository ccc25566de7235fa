/* Stand-in for the maker's ps (store) service API (com.valsalin.ps): HTTP endpoints to put stores into the in-memory PsStandIn and list them. */
package com.valsalin.ps.stub;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.model.vo.StoreVO;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/**
 * ps 替身数据维护
 */
@RestController
@RequestMapping("/stub/ps")
public class PsStandInController {

    private final PsStandIn psStandIn;

    public PsStandInController(PsStandIn psStandIn) {
        this.psStandIn = psStandIn;
    }

    @PostMapping("/store")
    public ApiResponse<Boolean> saveStore(@RequestBody StoreVO store) {
        psStandIn.save(store);
        return ApiResponse.success(true);
    }

    @GetMapping("/store")
    public ApiResponse<List<StoreVO>> listStore() {
        return ApiResponse.success(psStandIn.selectAll());
    }
}
