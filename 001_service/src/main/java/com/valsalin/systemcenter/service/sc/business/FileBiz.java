/*
 * Hands out temporary object-storage credentials, signs GET links for stored objects and downloads
 * objects as Base64 text. getPolicy asks STS for role credentials and caches their JSON in Redis
 * under one of two keys, so repeat calls within the cache window skip the STS request.
 * generateOssUrl backs both public URL methods: it picks the bucket from the request's operate
 * type and signs each object name with the account key from OssConfig. downloadFile first cuts a
 * full URL down to an object path with getRelativeUrl, then reads that path through
 * downloadFileStream.
 */
package com.valsalin.systemcenter.service.sc.business;

import cn.hutool.core.codec.Base64;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.aliyun.oss.HttpMethod;
import com.aliyun.oss.OSS;
import com.aliyun.oss.OSSClientBuilder;
import com.aliyun.oss.OSSException;
import com.aliyun.oss.model.GeneratePresignedUrlRequest;
import com.aliyun.oss.model.OSSObject;
import com.aliyuncs.DefaultAcsClient;
import com.aliyuncs.auth.sts.AssumeRoleRequest;
import com.aliyuncs.auth.sts.AssumeRoleResponse;
import com.aliyuncs.exceptions.ClientException;
import com.aliyuncs.http.MethodType;
import com.aliyuncs.profile.DefaultProfile;
import com.aliyuncs.profile.IClientProfile;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.file.StorageFileHelper;
import com.valsalin.framework.file.exception.DownFileException;
import com.valsalin.framework.file.impl.alioss.AliOssHelper;
import com.valsalin.framework.redis.RedisHelper;
import com.valsalin.systemcenter.service.config.OssConfig;
import com.valsalin.systemcenter.service.sc.enums.OssBucketTypeEnums;
import com.valsalin.systemcenter.service.sc.util.SecretUtils;
import com.valsalin.systemcenter.web.sc.model.dto.file.OssFileDTO;
import com.valsalin.systemcenter.web.sc.model.dto.file.OssUrlDTO;
import com.valsalin.systemcenter.web.sc.model.dto.file.PolicyDTO;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class FileBiz {

    private static final Logger log = LoggerFactory.getLogger(FileBiz.class);

    /**
     * Supplies every endpoint, key pair, bucket name, root path and link lifetime used below.
     */
    @Autowired
    private OssConfig ossConfig;

    @Autowired
    private StorageFileHelper storageFileHelper;

    /**
     * 获取临时授权token
     *
     * @return
     */
    public PolicyDTO getPolicy(boolean isEncrypt) {
        // A cache hit returns the stored JSON as is, so encrypted and plain callers each get the
        // copy built for their own flag.
        String cacheValue = getCacheValue(isEncrypt);
        if (StrUtil.isNotBlank(cacheValue)) {
            return JSON.parseObject(cacheValue, PolicyDTO.class);
        }

        String endpoint = ossConfig.getStsEndPoint();
        String accessKeyId = ossConfig.getAppId();
        String accessKeySecret = ossConfig.getAppSecret();
        String roleArn = ossConfig.getRoleArn();
        String roleSessionName = ossConfig.getRoleSessionName();

        try {
            // 添加endpoint（直接使用STS endpoint，前两个参数留空，无需添加region ID）
            String regionId = "";
            // The endpoint is registered under the empty region id, and the profile on the next
            // line uses the same id, so that lookup resolves to the STS endpoint from config.
            DefaultProfile.addEndpoint(regionId, "Sts", endpoint);

            IClientProfile profile = DefaultProfile.getProfile(regionId, accessKeyId, accessKeySecret);

            DefaultAcsClient client = new DefaultAcsClient(profile);
            // 用profile构造client
            final AssumeRoleRequest request = new AssumeRoleRequest();
            request.setSysMethod(MethodType.POST);
            request.setRoleArn(roleArn);
            request.setRoleSessionName(roleSessionName);
            // The credentials live 3600 s but are cached for only 1800 s, so a cached copy has
            // about 30 minutes of life left when it is last served.
            request.setDurationSeconds(3600L);
            final AssumeRoleResponse response = client.getAcsResponse(request);

            PolicyDTO policyDTO = new PolicyDTO();

            // Expiration is always stored in plain form. Only the three credential fields below go
            // through SecretUtils when isEncrypt is true.
            policyDTO.setExpiration(response.getCredentials().getExpiration());
            if (isEncrypt) {
                policyDTO.setAccessKeyId(SecretUtils.encrypt(response.getCredentials().getAccessKeyId()));
                policyDTO.setAccessKeySecret(SecretUtils.encrypt(response.getCredentials().getAccessKeySecret()));
                policyDTO.setSecurityToken(SecretUtils.encrypt(response.getCredentials().getSecurityToken()));
            } else {
                policyDTO.setAccessKeyId(response.getCredentials().getAccessKeyId());
                policyDTO.setAccessKeySecret(response.getCredentials().getAccessKeySecret());
                policyDTO.setSecurityToken(response.getCredentials().getSecurityToken());
            }
            policyDTO.setBucketName(ossConfig.getStsBucketName());
            // The scheme is added here because config holds a bare host.
            policyDTO.setEndpoint("https://" + ossConfig.getEndPoint());
            policyDTO.setBucketAddress(ossConfig.getBucketAddress());
            policyDTO.setPublicReadBucketName(ossConfig.getPublicReadBucketName());

            // The entry is written only after the DTO is fully built. A failed STS call therefore
            // caches nothing and the next call retries.
            cacheValue(JSON.toJSONString(policyDTO), isEncrypt);
            return policyDTO;
        } catch (ClientException e) {
            // The STS error code, message and request id are logged here because the exception
            // that follows carries only a fixed message.
            log.error(" get_sts_policy fail code=[{}],message=[{}], requestId=[{}] ", e.getErrCode(), e.getErrMsg(), e.getRequestId());
            e.printStackTrace();
            throw new IllegalArgumentException("获取临时授权失败");
        }
    }


    private String getCacheValue(boolean isEncrypt) {

        RedisTemplate<String, String> redisTemplate = RedisHelper.getRedisTemplate();
        ValueOperations<String, String> valueOperations = redisTemplate.opsForValue();
        // Plain and encrypted policies use separate keys, so one flag's cached value never answers
        // the other.
        String key = "yifei:yuncai:sys:sts";
        if (isEncrypt) {
            key = "yifei:yuncai:sys:sts_encrypt";
        }
        return valueOperations.get(key);
    }

    private void cacheValue(String value, boolean isEncrypt) {
        RedisTemplate<String, String> redisTemplate = RedisHelper.getRedisTemplate();
        ValueOperations<String, String> valueOperations = redisTemplate.opsForValue();
        String key = "yifei:yuncai:sys:sts";
        if (isEncrypt) {
            key = "yifei:yuncai:sys:sts_encrypt";
        }
        // The TTL of 1800 s is what bounds how long getPolicy can skip STS.
        valueOperations.set(key, value, 1800L, TimeUnit.SECONDS);
    }

    /**
     * 生成带授权的oss_url
     *
     * @param apiRequest
     * @return
     */
    public List<OssUrlDTO> generatePreassignedUrl(ApiRequest<List<String>> apiRequest) {
        // Plain signed links: the thumbnail flag is off, so no process parameter is sent and the
        // null process is never used.
        return generateOssUrl(apiRequest.getJsonData(), false, apiRequest.getOperateType(), null);
    }

    public List<OssUrlDTO> generatePreassignedProcessUrl(ApiRequest<OssFileDTO> apiRequest) {
        // Processed links: the process string comes from the request and falls back to the default
        // thumbnail when blank.
        return generateOssUrl(apiRequest.getJsonData().getOssFileList(), true, apiRequest.getOperateType(), apiRequest.getJsonData().getProcess());
    }

    /**
     * 批量处理带上权限的url
     *
     * @param ossUrlList
     * @return
     */
    private List<OssUrlDTO> generateOssUrl(List<String> ossUrlList, boolean isGenThumb, String bucketType, String process) {
        List<OssUrlDTO> ossUrlDTOList = CollUtil.newArrayList();
        // An empty or null list fails here with IllegalArgumentException, before the try block, so
        // it is not wrapped in the "处理文件失败" message.
        Assert.isTrue(CollUtil.isNotEmpty(ossUrlList), "文件地址不能为空");
        // Duplicate names are dropped, keeping first-seen order, so each name gets one result
        // entry.
        ossUrlList = ossUrlList.stream().distinct().collect(Collectors.toList());

        getPolicy(false);

        //未指定process时使用默认缩略图参数
        process = StringUtils.isBlank(process) ? "image/resize,m_pad,h_100,w_100" : process;

        OSS ossClient = new OSSClientBuilder().build("https://" + ossConfig.getEndPoint(), ossConfig.getAppId(), ossConfig.getAppSecret());
        try {
            String bucketName = ossConfig.getPublicReadBucketName();
            // Only an operate type equal to PRIVATE, ignoring case, selects the private bucket.
            // Any other value, null included, signs against the public-read bucket.
            if (StringUtils.equalsIgnoreCase(bucketType, OssBucketTypeEnums.PRIVATE.name())) {
                bucketName = ossConfig.getBucketName();
            }
            // Expiry is computed once, so every link in the batch shares it. For example,
            // urlExpiration 600 gives links valid 600 000 ms, that is 10 minutes, from now.
            Date expiration = new Date(new Date().getTime() + ossConfig.getUrlExpiration().longValue() * 1000L);
            for (String objectName : ossUrlList) {
                // A value that already starts with "http" is treated as a finished link. It is
                // returned unchanged in both fields and is never re-signed.
                if (StringUtils.startsWith(objectName, "http")) {
                    //直接使用历史的url
                    OssUrlDTO ossUrlDTO = new OssUrlDTO();
                    ossUrlDTO.setUrl(objectName);
                    ossUrlDTO.setIntactUrl(objectName);
                    ossUrlDTOList.add(ossUrlDTO);
                    continue;
                }
                GeneratePresignedUrlRequest request = new GeneratePresignedUrlRequest(bucketName, objectName);
                request.setExpiration(expiration);
                request.setMethod(HttpMethod.GET);
                if (isGenThumb) {
                    request.setProcess(process);
                }
                URL url = ossClient.generatePresignedUrl(request);
                OssUrlDTO ossUrlDTO = new OssUrlDTO();
                ossUrlDTO.setUrl(objectName);
                // url keeps the object name the caller sent, and intactUrl holds the signed link,
                // so callers can match results back to their input.
                ossUrlDTO.setIntactUrl(url.toString());
                ossUrlDTOList.add(ossUrlDTO);
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.error(" generatePreassignedUrl fail msg=[{}]", e.getMessage());
            // Any signing failure aborts the whole batch. No partial list is returned.
            throw new IllegalArgumentException("处理文件失败, 失败原因" + e.getMessage());
        } finally {
            if (ossClient != null) {
                // The client is built for this one call and is shut down on both success and
                // failure.
                ossClient.shutdown();
            }
        }

        return ossUrlDTOList;
    }

    /**
     * 下载文件
     *
     * @param ossFilePath:
     * @return java.lang.String
     **/
    public String downloadFile(String ossFilePath, boolean isPublic) {
        try {
            // Full links are cut down to object paths first, so callers may pass either form.
            ossFilePath = getRelativeUrl(ossFilePath);
            InputStream is = downloadFileStream(ossFilePath, isPublic);
            // The whole object is read into one Base64 string, so memory use grows with file size.
            return Base64.encode(is);
        } catch (FileNotFoundException e) {
            log.error("FileBiz.downloadFile.error1.ossFilePath={}", ossFilePath, e);
            // Both checked failures are rethrown as RuntimeException with the original as cause,
            // so callers do not have to declare them.
            throw new RuntimeException(e);
        } catch (DownFileException e) {
            log.error("FileBiz.downloadFile.error2.ossFilePath={}", ossFilePath, e);
            throw new RuntimeException(e);
        }
    }

    public InputStream downloadFileStream(String fileName, boolean isPublic) throws FileNotFoundException, DownFileException {
        try {
            // isPublic picks the public-read bucket, otherwise the private one. The same name is
            // passed both to the helper and to getObject.
            String bucketName = isPublic ? ossConfig.getPublicReadBucketName() : ossConfig.getBucketName();
            // A new helper, and with it a client, is built on every call. Nothing is shared
            // between downloads.
            AliOssHelper aliOssHelper = new AliOssHelper(ossConfig.getAppId(), ossConfig.getAppSecret(), ossConfig.getEndPoint(), bucketName, ossConfig.getRootPath(), ossConfig.isAutoAppendRootPath());
            OSSObject ossObject = aliOssHelper.getOssClient().getObject(bucketName, fileName);
            if (ossObject == null) {
                throw new FileNotFoundException(fileName + " Not In OSS");
            }
            return new BufferedInputStream(ossObject.getObjectContent());
        } catch (OSSException e) {
            String errorCode = e.getErrorCode();
            // Missing bucket or missing key become FileNotFoundException, so callers can tell
            // absence apart from other storage errors, which become DownFileException.
            if (StringUtils.equalsIgnoreCase("NoSuchBucket", errorCode) || StringUtils.equalsIgnoreCase("NoSuchKey", errorCode)) {
                throw new FileNotFoundException(fileName + " Not In OSS!");
            }
            throw new DownFileException("Download File Error!" + e.getMessage());
        }
    }

    public String getRelativeUrl(String ossFilePath) {
        if (StringUtils.startsWith(ossFilePath, "http")) {
            int firstIndex = ossFilePath.indexOf("/", ossFilePath.indexOf("//") + 2) + 1;
            // The last "?" marks the query string. When there is none, the path runs to the end.
            int lastIndex = ossFilePath.lastIndexOf("?");
            String result = "";
            if (lastIndex == -1) {
                result = StringUtils.substring(ossFilePath, firstIndex);
            } else {
                result = StringUtils.substring(ossFilePath, firstIndex, lastIndex);
            }
            // Turns a doubly encoded percent back into a single one, so "p%2541.png" becomes
            // "p%41.png". Other escapes are left as they are.
            result = StringUtils.replace(result, "%25", "%");
            return result;
        }
        // Values not starting with "http" are taken as object paths already and returned
        // unchanged, null included.
        return ossFilePath;
    }


    public static void main(String[] args) {
        String url = "http://uat-demo-upload.oss.example/yf-cus/cus2023/09/28/png-sample-20230928142611658%25E4%25BA%258C%25E7%25BB%25B4%25E7%25A0%258120230928142611654.png?Expires=2011242371&OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Signature=YOUR_SIGNATURE";
        String url2 = "yf-cus/cus2023/09/28/png-sample-20230928142611658%E4%BA%8C%E7%BB%B4%E7%A0%8120230928142611654.png\n";
        FileBiz biz = new FileBiz();
        System.out.println(biz.getRelativeUrl(url2));
    }
}
