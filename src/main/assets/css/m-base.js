// 外虎爱听：替换网站的 m-base 脚本，只保留页面需要的基本设置
(function () {
    var meta = document.querySelector('meta[name="viewport"]');
    if (!meta) {
        meta = document.createElement('meta');
        meta.name = 'viewport';
        document.head.appendChild(meta);
    }
    meta.content = 'width=device-width, initial-scale=1';
})();
