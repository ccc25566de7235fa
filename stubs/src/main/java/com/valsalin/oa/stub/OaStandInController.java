/* Stand-in for the maker's oa (workflow) service API (com.valsalin.oa): HTTP endpoint to list the OA processes kept by OaStandIn. */
package com.valsalin.oa.stub;

import com.valsalin.framework.api.model.ApiResponse;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/**
 * oa 替身数据维护
 */
@RestController
@RequestMapping("/stub/oa")
public class OaStandInController {

    private final OaStandIn oaStandIn;

    public OaStandInController(OaStandIn oaStandIn) {
        this.oaStandIn = oaStandIn;
    }

    @GetMapping("/process")
    public ApiResponse<List<OaStandIn.OaProcess>> listProcess() {
        return ApiResponse.success(oaStandIn.selectAll());
    }
}
